/*
 * Lists the user's member campaigns from a list of maps, one per activity. Each getView call
 * reuses the row's ViewCache from its tag and binds the activity name, a date range and a
 * thumbnail. The start and end dates are parsed as yyyy-MM-dd and shown as yyyy.MM.dd joined by
 * "-", or shown raw if either fails to parse. Names longer than 11 characters are shortened with
 * "…". The thumbnail is passed to AndroidUniversalImageLoader by its saved path. Although many
 * other keys are read into locals, each map must hold Boolean actResult and signinResult values
 * for getView to finish.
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
 * 我的会员活动列表Adapter
 */
public class CampaignMemberListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list is kept as is, so the rows follow whatever the caller later puts in it.
	 */
	private List<HashMap<String, Object>> mList;// 活动列表

	/**
	 * 构造方法
	 * 
	 * @param mContext
	 * @param mList
	 */
	public CampaignMemberListAdapter(Context mContext, java.util.List<java.util.HashMap<java.lang.String, java.lang.Object>> mList) {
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
		// getItem hands back the row's map, and getItemId uses the position as the id.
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
			convertView = mInflater.inflate(R.layout.campaign_member_listview_item, null);
			viewCache = new ViewCache();
			viewCache.member_title = (TextView) convertView.findViewById(R.id.member_title);
			viewCache.member_time = (TextView) convertView.findViewById(R.id.member_time);
			viewCache.member_image = (ImageView) convertView.findViewById(R.id.member_image);
			convertView.setTag(viewCache);
		} else {
			// Reusing the tag skips findViewById for recycled rows. The fields are still rebound
			// below on every call.
			viewCache = (ViewCache) convertView.getTag();
		}

		String id = (String) mList.get(position).get("id");
		String actName = (String) mList.get(position).get("actName");
		String actStarttime = (String) mList.get(position).get("actStarttime");
		String actEndtime = (String) mList.get(position).get("actEndtime");
		// Both flags are unboxed from the map, so each must be present and a Boolean, or the call
		// throws before the row is shown.
		boolean actResult = (Boolean) mList.get(position).get("actResult");
		boolean signinResult = (Boolean) mList.get(position).get("signinResult");
		String actAddress = (String) mList.get(position).get("actAddress");
		String creator = (String) mList.get(position).get("creator");

		String createDate = (String) mList.get(position).get("createDate");
		String views = (String) mList.get(position).get("views");
		String attendNum = (String) mList.get(position).get("attendNum");
		String status = (String) mList.get(position).get("status");
		String signupStartTime = (String) mList.get(position).get("signupStartTime");
		String signupEndTime = (String) mList.get(position).get("signupEndTime");
		String pushable = (String) mList.get(position).get("pushable");
		String maxAttendNum = (String) mList.get(position).get("maxAttendNum");
		String pushTitle = (String) mList.get(position).get("pushTitle");
		String pushDetailUrl = (String) mList.get(position).get("pushDetailUrl");
		String thumbSavedPath = (String) mList.get(position).get("thumbSavedPath");
		String thumbAbsolutePath = (String) mList.get(position).get("thumbAbsolutePath");
		String attendUserType = (String) mList.get(position).get("attendUserType");
		String attendCardTypeSel = (String) mList.get(position).get("attendCardTypeSel");
		String descript = (String) mList.get(position).get("descript");
		String phone = (String) mList.get(position).get("phone");

		Date d1 = new Date();
		Date d2 = new Date();
		try {
			// Parsing stops once the pattern is matched, so a trailing time part in the string is
			// ignored.
			d1 = new SimpleDateFormat("yyyy-MM-dd").parse(actStarttime);
			d2 = new SimpleDateFormat("yyyy-MM-dd").parse(actEndtime);
			viewCache.member_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(d1) + "-" + new SimpleDateFormat("yyyy.MM.dd").format(d2));
		} catch (ParseException e) {
			// If either date fails to parse, the raw start and end strings are joined by "-" and
			// shown as they are.
			viewCache.member_time.setText(actStarttime + "-" + actEndtime);
		}

		if (actName != null) {
			// Only names longer than 11 characters are cut. For example, a 20-character name
			// becomes its first 11 characters plus "…". A null name is left as is.
			if (actName.length() > 11) {
				actName = actName.substring(0, 11) + "…";
			}
		}
		viewCache.member_title.setText(actName);

		AndroidUniversalImageLoader.getInstance();
		// The thumbnail uses thumbSavedPath. No placeholder is set first, so the loader alone
		// decides what a recycled row shows meanwhile.
		AndroidUniversalImageLoader.loadImage(thumbSavedPath, viewCache.member_image, null, null);

		return convertView;
	}

	private final class ViewCache {

		private TextView member_title;
		private TextView member_time;
		private ImageView member_image;
	}

}
