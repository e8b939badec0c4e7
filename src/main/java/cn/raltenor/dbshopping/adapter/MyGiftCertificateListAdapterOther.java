/*
 * Binds a list of gift-certificate maps to list rows, one map per row, showing each certificate's
 * name, end date and amount. The list is held by reference and read on every getCount and getView
 * call, so the rows reflect whatever the caller's list holds at that moment. getView keeps each
 * row's child views in a cache stored as the view tag and reuses them when the list passes back a
 * row to recycle.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyGiftCertificateListAdapterOther extends BaseAdapter {

    private Context mContext;

    private List<HashMap<String, Object>> mList;

    public MyGiftCertificateListAdapterOther(Context context, List<HashMap<String, Object>> list) {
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
        // The id is the position itself, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ViewCache viewCache;
        // A null convertView means there is no row to recycle. The layout is inflated once, and
        // its three text views are looked up and stored in the tag, so later reuse skips
        // findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mygiftcertificate_listview_item_other, null);
            viewCache = new ViewCache();
            viewCache.giftcert_title = (TextView) convertView.findViewById(R.id.giftcert_title);
            viewCache.giftcert_time = (TextView) convertView.findViewById(R.id.giftcert_time);
            viewCache.txt_privilege_prize = (TextView) convertView.findViewById(R.id.txt_privilege_prize);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }

        String actName = (String) mList.get(position).get("yhqmc");
        String actEndtime = (String) mList.get(position).get("jsrq");
        String vouchersPrice = (String) mList.get(position).get("amount");
        String hykNo = (String) mList.get(position).get("hykNo");
        viewCache.txt_privilege_prize.setText(vouchersPrice);
        Date endTemp;
        try {
            // jsrq is read as milliseconds since the epoch and shown as year.month.day. A null
            // value, or a non-numeric one such as "abc", makes parseLong throw, and the catch then
            // shows the raw string instead.
            endTemp = new Date(Long.parseLong(actEndtime));
            viewCache.giftcert_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(endTemp));
        } catch (Exception e) {
            viewCache.giftcert_time.setText(actEndtime);
        }
        viewCache.giftcert_title.setText(actName);

        return convertView;
    }

    private final class ViewCache {
        private ImageView giftcert_image;
        private TextView giftcert_title;
        private TextView giftcert_time;
        private TextView giftcert_jf;
        private TextView giftcert_time_dh;
        private TextView giftcert_quantity;
        private TextView txt_privilege_prize;
    }

}
