/*
 * Renders a mixed feed of three kinds of entry (news, member activities and invitations), using
 * each map's type key to choose which keys to read and which labels to show. Each kind sets the
 * title, the time text and two label string resources. The thumbnail step after the type branch
 * runs for every row regardless of type. Rows are recycled through a view cache held in the view
 * tag.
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

public class MyMainNewsListAdapter extends BaseAdapter {

    private Context mContext;

    private List<HashMap<String, Object>> mList;

    public MyMainNewsListAdapter(Context context, List<HashMap<String, Object>> list) {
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
            convertView = layoutInflater.inflate(R.layout.my_mainnews_listview_item, null);
            viewCache = new ViewCache();
            viewCache.news_title = (TextView) convertView.findViewById(R.id.news_title);
            viewCache.news_time = (TextView) convertView.findViewById(R.id.news_time);
            viewCache.time_type = (TextView) convertView.findViewById(R.id.time_type);
            viewCache.news_type = (TextView) convertView.findViewById(R.id.news_type);
            viewCache.news_image = (ImageView) convertView.findViewById(R.id.news_image);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }

        String thumbSavedPath = (String) mList.get(position).get("thumbSavedPath");
        String type = (String) mList.get(position).get("type");
        if ("news".equals(type)) {
            String title = (String) mList.get(position).get("title");
            String createDate = (String) mList.get(position).get("createDate");
            // Titles longer than 11 characters are cut to their first 11 characters plus an
            // ellipsis, so a 15-character title is shown as 12 characters. Titles of 11 characters
            // or fewer stay whole.
            if (title != null && title.length() > 11) {
                title = title.substring(0, 11) + "…";
            }
            viewCache.news_title.setText(title);
            Date dateTemp = new Date();
            try {
                // createDate is parsed with a time part and shown as a date only, so hours,
                // minutes and seconds are dropped. A string that does not match is shown raw by
                // the catch.
                dateTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createDate);
                viewCache.news_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(dateTemp));
            } catch (ParseException e) {
                viewCache.news_time.setText(createDate);
            }
            viewCache.time_type.setText(R.string.new_tv_string);
            viewCache.news_type.setText(R.string.news);
        } else if ("members".equals(type)) {
            String actName = (String) mList.get(position).get("actName");
            String actStarttime = (String) mList.get(position).get("actStarttime");
            String actEndtime = (String) mList.get(position).get("actEndtime");
            Date startTemp = new Date();
            Date endTemp = new Date();
            // Both ends of the range must parse. If either fails, the catch shows both raw strings
            // joined with 至, so this branch shows the range as start 至 end whether or not parsing
            // succeeds.
            try {
                startTemp = new SimpleDateFormat("yyyy-MM-dd").parse(actStarttime);
                endTemp = new SimpleDateFormat("yyyy-MM-dd").parse(actEndtime);
                viewCache.news_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(startTemp) + "至"
                        + new SimpleDateFormat("yyyy-MM-dd").format(endTemp));
            } catch (ParseException e) {
                viewCache.news_time.setText(actStarttime + "至" + actEndtime);
            }
            if (actName != null && actName.length() > 11) {
                actName = actName.substring(0, 11) + "…";
            }
            viewCache.news_title.setText(actName);
            viewCache.time_type.setText(R.string.date_tv_string);
            viewCache.news_type.setText(R.string.members);
        } else if ("invites".equals(type)) {
            String title = (String) mList.get(position).get("title");
            String activityStarttime = (String) mList.get(position).get("activityStarttime");
            String activityEndtime = (String) mList.get(position).get("activityEndtime");
            Date startTemp = new Date();
            Date endTemp = new Date();
            // Invitations follow the members layout but take their dates from activityStarttime
            // and activityEndtime and their name from title, with the same 11-character cut.
            try {
                startTemp = new SimpleDateFormat("yyyy-MM-dd").parse(activityStarttime);
                endTemp = new SimpleDateFormat("yyyy-MM-dd").parse(activityEndtime);
                viewCache.news_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(startTemp) + "至"
                        + new SimpleDateFormat("yyyy-MM-dd").format(endTemp));
            } catch (ParseException e) {
                viewCache.news_time.setText(activityStarttime + "至" + activityEndtime);
            }
            if (title != null && title.length() > 11) {
                title = title.substring(0, 11) + "…";
            }
            viewCache.news_title.setText(title);
            viewCache.time_type.setText(R.string.date_tv_string);
            viewCache.news_type.setText(R.string.invites);
        }

        // The thumbnail path is read before the type branch and applied to every row. A null or
        // empty path shows the pub_loading_failed drawable, so the image view is set even for a
        // type none of the branches match.
        if (thumbSavedPath != null && !"".equals(thumbSavedPath)) {
            AndroidUniversalImageLoader.getInstance();
            AndroidUniversalImageLoader.loadImage(thumbSavedPath, viewCache.news_image, null, null);
        } else {
            viewCache.news_image.setImageResource(R.drawable.pub_loading_failed);
        }
        return convertView;
    }

    private final class ViewCache {
        private TextView news_title;
        private ImageView news_image;
        private TextView news_time;
        private TextView news_type;
        private TextView time_type;
    }

}
