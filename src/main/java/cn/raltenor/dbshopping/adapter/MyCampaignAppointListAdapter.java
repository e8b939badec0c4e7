/*
 * Renders campaign appointment records as rows with a title, date range, status badge and
 * thumbnail, reading each row from a map of string keys in the supplied list. The owning list view
 * asks getCount for the row count and calls getView for each visible row. getView inflates the row
 * layout only when no recycled view is offered, keeps the child views in a ViewCache stored as the
 * row's tag, and then fills them from the map at that position. The constructor keeps a reference
 * to the list rather than a copy.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyCampaignAppointListAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String,Object>> mList;
	public MyCampaignAppointListAdapter(Context mContext,
			List<HashMap<String, Object>> mList) {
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
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when entries are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inf = LayoutInflater.from(mContext);
		ViewCache vc = null;
		// A null convertView means there is no row to recycle; the tag set in this branch is what
		// the else branch casts back, so every row this adapter creates must carry a ViewCache.
		if (null == convertView) {
			convertView = inf.inflate(R.layout.my_campaign_appoint_listview_item, null);

			vc = new ViewCache();

			vc.appoint_title = (TextView) convertView.findViewById(R.id.appoint_title);
			vc.appoint_time = (TextView) convertView.findViewById(R.id.appoint_time);
			vc.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
			vc.status_ll = (LinearLayout) convertView.findViewById(R.id.status_ll);
			vc.appoint_image = (ImageView) convertView.findViewById(R.id.appoint_image);

			convertView.setTag(vc);
		} else {
			vc = (ViewCache) convertView.getTag();
		}
		
		//赋值
		String id = (String) mList.get(position).get("id");//ID
		String title = (String) mList.get(position).get("title");//活动名
		String brief= (String) mList.get(position).get("brief");//简介
		String descript = (String) mList.get(position).get("descript");//描述
		String activityStarttime = (String) mList.get(position).get("activityStarttime");//活动开始时间
		String activityEndtime = (String) mList.get(position).get("activityEndtime");//活动结束时间
		String creator = (String) mList.get(position).get("creator");//创建者
		String createDate = (String) mList.get(position).get("createDate");//创建时间
		String views= (String) mList.get(position).get("views");//浏览量
		String status = (String) mList.get(position).get("status");//活动状态
		String attendNum = (String) mList.get(position).get("attendNum");//报名人数
		String attendUserType = (String) mList.get(position).get("attendUserType");//参与用户
		String attendCardTypeSel = (String) mList.get(position).get("attendCardTypeSel");//可参与的会员
		String signupStartTime = (String) mList.get(position).get("signupStartTime");//报名开始时间
		String signupEndTime = (String) mList.get(position).get("signupEndTime");//报名结束时间
		String thumbSavedPath = (String) mList.get(position).get("thumbSavedPath");//图片
		String thumbAbsolutePath = (String) mList.get(position).get("thumbAbsolutePath");//图片全地址
		String phone = (String) mList.get(position).get("phone");//报名人员电话
		String actAddress = (String) mList.get(position).get("actAddress");//地址
		// These casts unbox, so all four keys must hold a Boolean in every map; the string keys
		// above must hold strings or be absent.
		boolean inviteResult = (Boolean) mList.get(position).get("inviteResult");//是否受邀
		boolean signinResult = (Boolean) mList.get(position).get("signinResult");//是否签到
		boolean avileable = (Boolean) mList.get(position).get("avileable");//礼券是否在有效期内
		boolean useable = (Boolean) mList.get(position).get("useable");//礼券是否已使用
		
		
		Date activityStarttemp = new Date();
		Date activityEndtemp = new Date();
		try {
			// parse reads a leading yyyy-MM-dd date and ignores trailing text, so a value with a
			// time part still parses. The range is shown with dots as yyyy.MM.dd-yyyy.MM.dd, and
			// if either end fails both raw strings are joined with a hyphen instead.
			activityStarttemp = new SimpleDateFormat("yyyy-MM-dd").parse(activityStarttime);
			activityEndtemp = new SimpleDateFormat("yyyy-MM-dd").parse(activityEndtime);
			vc.appoint_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(activityStarttemp)+"-"+ new SimpleDateFormat("yyyy.MM.dd").format(activityEndtemp));
		} catch (ParseException e) {
			vc.appoint_time.setText(activityStarttime+"-"+activityEndtime);
		}
		
		
		// Titles over 11 characters keep their first 11 plus an ellipsis, so a 15-character title
		// shows 12 characters; a null title goes to setText unchanged.
		if(null!=title&&title.length()>11){
			title = title.substring(0,11)+"…";
		}
		vc.appoint_title.setText(title);
		
		// Used is checked before expiry, so a coupon that is both shows 已使用. Every branch sets
		// both text and visibility because a recycled row still carries the previous entry's
		// badge.
		if (useable) {
			vc.status_tv.setText("已使用");
			vc.status_ll.setVisibility(View.VISIBLE);
		}else if(!avileable){
			vc.status_tv.setText("已过期");
			vc.status_ll.setVisibility(View.VISIBLE);
		}else{
			vc.status_tv.setText("");
			vc.status_ll.setVisibility(View.GONE);
		}

		// The thumbnail is requested from the saved path, not the absolute one, on every bind, so
		// the reused ImageView is asked for this entry's picture.
		AndroidUniversalImageLoader.getInstance().loadImage (thumbSavedPath,vc.appoint_image,null,null);

		return convertView;
	}

	/**
	 * Holds the five child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	private final class ViewCache {
		private TextView appoint_title;
		private TextView appoint_time;
		private TextView status_tv;
		private LinearLayout status_ll;
		private ImageView appoint_image;
	}
}
