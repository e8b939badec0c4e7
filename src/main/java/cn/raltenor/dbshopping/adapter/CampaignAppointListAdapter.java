/*
 * Lists the user's appointment campaigns, where each row is a map of campaign fields. getView
 * reuses rows through a ViewCache kept as the row tag. It reformats the start and end dates from
 * yyyy-MM-dd to yyyy.MM.dd, joined by "-", and falls back to the raw strings when parsing fails.
 * Titles are cut to 11 characters, and the thumbnail is loaded from its saved path. Only the
 * title, the two times and thumbSavedPath reach the screen, but every row map must still carry
 * Boolean inviteResult and signinResult values.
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

/**
 * 我的预约活动列表Adapter
 */
public class CampaignAppointListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so getCount and getView always read the caller's current list.
	 */
	private List<HashMap<String, Object>> mList;// 活动列表

	/**
	 * 构造方法
	 * 
	 * @param mContext
	 * @param mList
	 */
	public CampaignAppointListAdapter(Context mContext, java.util.List<java.util.HashMap<java.lang.String, java.lang.Object>> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole map for the row, and getItemId returns the position itself.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.campaign_appoint_listview_item, null);
			viewCache = new ViewCache();
			viewCache.appoint_title = (TextView) convertView.findViewById(R.id.appoint_title);
			viewCache.appoint_time = (TextView) convertView.findViewById(R.id.appoint_time);
			viewCache.appoint_image = (ImageView) convertView.findViewById(R.id.appoint_image);
			convertView.setTag(viewCache);
		} else {
			// A recycled row carries its ViewCache, so its child views are looked up only when the
			// row is first inflated.
			viewCache = (ViewCache) convertView.getTag();
		}

		String id = (String) mList.get(position).get("id");
		String title = (String) mList.get(position).get("title");
		String brief = (String) mList.get(position).get("brief");
		String descript = (String) mList.get(position).get("descript");
		String activityStarttime = (String) mList.get(position).get("activityStarttime");
		String activityEndtime = (String) mList.get(position).get("activityEndtime");
		String creator = (String) mList.get(position).get("creator");
		String createDate = (String) mList.get(position).get("createDate");
		String views = (String) mList.get(position).get("views");
		String status = (String) mList.get(position).get("status");
		String attendNum = (String) mList.get(position).get("attendNum");
		String attendUserType = (String) mList.get(position).get("attendUserType");
		String attendCardTypeSel = (String) mList.get(position).get("attendCardTypeSel");
		String signupStartTime = (String) mList.get(position).get("signupStartTime");
		String signupEndTime = (String) mList.get(position).get("signupEndTime");
		String thumbSavedPath = (String) mList.get(position).get("thumbSavedPath");
		String thumbAbsolutePath = (String) mList.get(position).get("thumbAbsolutePath");
		String phone = (String) mList.get(position).get("phone");
		String actAddress = (String) mList.get(position).get("actAddress");
		// These values are unboxed, so a missing key throws NullPointerException and a non-Boolean
		// value throws ClassCastException before the row is drawn.
		boolean inviteResult = (Boolean) mList.get(position).get("inviteResult");
		boolean signinResult = (Boolean) mList.get(position).get("signinResult");

		Date d1 = new Date();
		Date d2 = new Date();
		try {
			// DateFormat.parse reads only from the start of the text, so a value with a time after
			// the date still yields just that date.
			d1 = new SimpleDateFormat("yyyy-MM-dd").parse(activityStarttime);
			d2 = new SimpleDateFormat("yyyy-MM-dd").parse(activityEndtime);
			viewCache.appoint_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(d1) + "-" + new SimpleDateFormat("yyyy.MM.dd").format(d2));
		} catch (ParseException e) {
			// When either date fails to parse, both raw strings are shown joined by "-",
			// unformatted.
			viewCache.appoint_time.setText(activityStarttime + "-" + activityEndtime);
		}

		if (title != null) {
			// A title longer than 11 characters keeps its first 11 characters plus "…". For
			// example, a 15-character title shows 12 characters.
			if (title.length() > 11) {
				title = title.substring(0, 11) + "…";
			}
		}

		viewCache.appoint_title.setText(title);

		AndroidUniversalImageLoader.getInstance();
		// The image comes from thumbSavedPath. thumbAbsolutePath is read but not passed to the
		// loader.
		AndroidUniversalImageLoader.loadImage(thumbSavedPath, viewCache.appoint_image, null, null);

		return convertView;
	}

	private final class ViewCache {

		private TextView appoint_title;
		private TextView appoint_time;
		private ImageView appoint_image;
	}

}
