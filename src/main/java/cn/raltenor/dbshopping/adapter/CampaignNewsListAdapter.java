/*
 * Binds a list of campaign news maps, one map per row, to rows that show a shortened title, a
 * reformatted date and a thumbnail. getView reuses a recycled row through the ViewCache stored as
 * its tag and reads that row's values by string key. It then hands the thumbnail path to the image
 * loader. getCount and getView read the list passed to the constructor directly on every call.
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
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CampaignNewsListAdapter extends BaseAdapter {

    private List<HashMap<String, Object>> mList;
    private Context mContext;

    public CampaignNewsListAdapter(Context context,
                                   List<HashMap<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Child views are inflated and looked up only when no recycled row is given; otherwise the
     * ViewCache kept as the tag is reused, so findViewById runs once per inflated row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        ViewCache viewCache = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.campaign_news_listview_item, null);
            viewCache = new ViewCache();
            viewCache.news_title = (TextView) convertView
                    .findViewById(R.id.news_title);
            viewCache.news_time = (TextView) convertView
                    .findViewById(R.id.news_time);
            viewCache.news_image = (ImageView) convertView
                    .findViewById(R.id.news_image);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }
        // 取出bean对象
        String id = (String) mList.get(position).get("id");//活动id
        String title = (String) mList.get(position).get("title");//标题
        String createDate = (String) mList.get(position).get("createDate");//创建时间
        String creator = (String) mList.get(position).get("creator");//创建者
        String views = (String) mList.get(position).get("views");//浏览量
        String thumbSavedPath = (String) mList.get(position).get("thumbSavedPath");//缩略图保存的路径
        String thumbAbsolutePath = (String) mList.get(position).get("thumbAbsolutePath");//缩略图绝对路径
        String decript = (String) mList.get(position).get("decript");//描述

        // Titles longer than 11 characters are cut to their first 11 plus an ellipsis, so a
        // 15-character title shows as 12 characters; null or shorter titles pass through
        // unchanged.
        if (title != null && title.length() > 11) {
            title = title.substring(0, 11) + "…";
        }

        viewCache.news_title.setText(title);

        Date dateTemp;
        try {
            // createDate is expected as "yyyy-MM-dd HH:mm:ss" and only the date part is shown,
            // with dots as separators and the time dropped.
            dateTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createDate); //转换为date类型
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            viewCache.news_time.setText(formatter.format(dateTemp));
        } catch (ParseException e) {

            // Text that does not match the expected pattern is shown exactly as received.
            viewCache.news_time.setText(createDate);
        }


        Date dt = new Date();

        AndroidUniversalImageLoader.getInstance();
        // The thumbnail is always requested here, with no placeholder branch as in the other
        // adapters.
        AndroidUniversalImageLoader.loadImage(thumbSavedPath, viewCache.news_image, null, null);

        return convertView;
    }

    /**
     * Holds the three child views found once per inflated row and stored as that row's tag.
     */
    private final class ViewCache {
        private TextView news_title;
        private TextView news_time;
        private ImageView news_image;
    }

}
