/*
 * Lists lottery prize records, one map per row, showing the prize message, the prize date
 * reformatted with dots, and a used marker. getView inflates a row only when no view is passed to
 * recycle. Otherwise it reuses the child views cached in the view tag.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyLotteryListAdapter extends BaseAdapter {

    private Context mContext;
    
    private List<HashMap<String, Object>> mList;
    
    public MyLotteryListAdapter(Context context, List<HashMap<String, Object>> list) {
        mContext = context;
        mList = list;
    }
    
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ViewCache viewCache;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mylottery_listview_item, null);
            viewCache = new ViewCache();
            viewCache.lottery_title = (TextView) convertView.findViewById(R.id.lottery_title);
            viewCache.lottery_time = (TextView) convertView.findViewById(R.id.lottery_time);
            viewCache.status_ll = (LinearLayout) convertView.findViewById(R.id.status_ll);
            viewCache.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }

        String time = (String) mList.get(position).get("prizeTime");
        String title = (String) mList.get(position).get("prizeMsgDialog");
        Date timeTemp = new Date();
        try {
            // prizeTime is parsed as year-month-day and shown with dots instead of dashes. Text
            // whose start does not match that pattern throws ParseException, and the catch shows
            // the raw string.
            timeTemp = new SimpleDateFormat("yyyy-MM-dd").parse(time);
            viewCache.lottery_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(timeTemp));
        } catch (ParseException e) {
            viewCache.lottery_time.setText(time);
        }
        viewCache.lottery_title.setText(title);
        
        // useable must be present as a Boolean, because the cast unboxes it and a missing value
        // throws NullPointerException. True shows 已使用 (used) and makes the status block visible.
        // False clears the text and hides the block, so a recycled row does not keep an earlier
        // row's marker.
        boolean useable = (Boolean) mList.get(position).get("useable");
        if(useable) {
            viewCache.status_tv.setText("已使用");
            viewCache.status_ll.setVisibility(View.VISIBLE);
        } else {
           viewCache.status_tv.setText("");
           viewCache.status_ll.setVisibility(View.GONE);
        }
        return convertView;
    }

    private final class ViewCache {
        private TextView lottery_title;
        private TextView lottery_time;
        private LinearLayout status_ll;
        private TextView status_tv;
    }
    
}
