/*
 * Renders the campaigns a member has joined as rows with a name, date range, status badge and
 * thumbnail, reading each row from a map of string keys in the supplied list. getView inflates the
 * row layout only when the list view offers no recycled row. It caches the five child views in a
 * ViewCache kept as the view's tag, then fills them from the map at that position. getCount and
 * getItem read the list passed to the constructor directly, so they reflect its current contents.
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

public class MyCampaignMemberListAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String, Object>> mList;

	public MyCampaignMemberListAdapter(Context mContext,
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
		// The id is the position itself, so ids shift when entries are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inf = LayoutInflater.from(mContext);
		ViewCache vc = null;
		// Reuse depends on every view from this adapter carrying the ViewCache tag set in this
		// branch.
		if (null == convertView) {
			convertView = inf
					.inflate(R.layout.my_campaign_member_listview_item, null);

			vc = new ViewCache();

			vc.member_title = (TextView) convertView
					.findViewById(R.id.member_title);
			vc.member_time = (TextView) convertView
					.findViewById(R.id.member_time);
			vc.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
			vc.status_ll = (LinearLayout) convertView
					.findViewById(R.id.status_ll);
			vc.member_image = (ImageView) convertView
					.findViewById(R.id.member_image);

			convertView.setTag(vc);
		} else {
			vc = (ViewCache) convertView.getTag();
		}

		// 赋值
		String id = (String) mList.get(position).get("id");// 活动ID
		String actName = (String) mList.get(position).get("actName");// 活动名
		String actStarttime = (String) mList.get(position).get("actStarttime");// 活动开始时间
		String actEndtime = (String) mList.get(position).get("actEndtime");// 活动结束时间
		// The Boolean casts unbox, so actResult, signinResult, avileable and useable must each be
		// present as a Boolean in every map; the string keys must hold strings or be absent.
		boolean actResult = (Boolean) mList.get(position).get("actResult");
		boolean signinResult = (Boolean) mList.get(position)
				.get("signinResult");// 是否签到
		String actAddress = (String) mList.get(position).get("actAddress");//地址
		String creator = (String) mList.get(position).get("creator");//创建者
		String createDate = (String) mList.get(position).get("createDate");//创建时间
		String views= (String) mList.get(position).get("views");//浏览量
		String attendNum = (String) mList.get(position).get("attendNum");//报名人数
		String status = (String) mList.get(position).get("status");
		String signupStartTime = (String) mList.get(position).get("signupStartTime");//报名开始时间
		String signupEndTime = (String) mList.get(position).get("signupEndTime");//报名结束时间
		String pushable = (String) mList.get(position).get("pushable");
		String maxAttendNum = (String) mList.get(position).get("maxAttendNum");//最大报名人数
		String pushTitle = (String) mList.get(position).get("pushTitle");
		String pushDetailUrl = (String) mList.get(position).get("pushDetailUrl");
		String thumbSavedPath = (String) mList.get(position).get("thumbSavedPath");//图片
		String thumbAbsolutePath = (String) mList.get(position).get("thumbAbsolutePath");
		String attendUserType = (String) mList.get(position).get("attendUserType");//参与用户
		String attendCardTypeSel = (String) mList.get(position).get("attendCardTypeSel");//可参与的会员
		
		String descript = (String) mList.get(position).get("descript");//描述
		String phone = (String) mList.get(position).get("phone");//报名人员电话
		
		boolean avileable = (Boolean) mList.get(position).get("avileable");//礼券是否在有效期内
		boolean useable = (Boolean) mList.get(position).get("useable");//礼券是否已使用

		Date activityStarttemp = new Date();
		Date activityEndtemp = new Date();
		try {
			// Dates are read as yyyy-MM-dd, and parse accepts trailing text after the date. They
			// are shown with dots and joined by a hyphen, and if either end fails both raw strings
			// are shown joined by a hyphen.
			activityStarttemp = new SimpleDateFormat("yyyy-MM-dd")
					.parse(actStarttime);
			activityEndtemp = new SimpleDateFormat("yyyy-MM-dd")
					.parse(actEndtime);
			vc.member_time.setText(new SimpleDateFormat("yyyy.MM.dd")
					.format(activityStarttemp)
					+ "-"
					+ new SimpleDateFormat("yyyy.MM.dd")
							.format(activityEndtemp));
		} catch (ParseException e) {
			vc.member_time.setText(actStarttime + "-" + actEndtime);
		}

		// Names longer than 11 characters keep the first 11 plus an ellipsis, so a 20-character
		// name becomes 12 visible characters.
		if (null != actName && actName.length() > 11) {
			actName = actName.substring(0, 11) + "…";
		}
		vc.member_title.setText(actName);
		
		// The coupon state drives the badge, with used checked before expiry. All three branches
		// set both text and visibility, since the row may be a recycled one still showing another
		// entry's badge.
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

		// The thumbnail is requested from thumbSavedPath through the shared loader on every bind,
		// so the reused ImageView is asked for this entry's picture.
		AndroidUniversalImageLoader.getInstance().loadImage(thumbSavedPath,vc.member_image,null,null);

		return convertView;
	}

	/**
	 * Caches a row's five child views so rebinding a recycled row does not search the view tree
	 * again.
	 */
	private final class ViewCache {
		private TextView member_time;
		private TextView member_title;
		private TextView status_tv;
		private LinearLayout status_ll;
		private ImageView member_image;
	}
}
