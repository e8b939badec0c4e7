/*
 * Lists the user's gift certificates, one map per row, showing name, price, quantity, points
 * spent, exchange date, expiry date and a picture. getView inflates the row layout only when no
 * recycled view is given, storing the seven child views in a ViewCache tag, then fills them from
 * the map. Both dates are reformatted from yyyy-MM-dd to yyyy.MM.dd, with the raw text as the
 * fallback when parsing fails.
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

public class MyGiftCertificateListAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String,Object>> mList;
	public MyGiftCertificateListAdapter(Context mContext,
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inf = LayoutInflater.from(mContext);
		ViewCache vc = null;
		if (null == convertView) {
			convertView = inf.inflate(R.layout.mygiftcertificate_listview_item, null);

			vc = new ViewCache();

			vc.giftcert_title = (TextView) convertView.findViewById(R.id.giftcert_title);
			vc.giftcert_time = (TextView) convertView.findViewById(R.id.giftcert_time);
			vc.giftcert_jf = (TextView) convertView.findViewById(R.id.giftcert_jf);
			vc.giftcert_time_dh= (TextView) convertView.findViewById(R.id.giftcert_time_dh);
			vc.txt_privilege_prize= (TextView) convertView.findViewById(R.id.txt_privilege_prize);
			vc.giftcert_image = (ImageView) convertView.findViewById(R.id.giftcert_image);
			vc.giftcert_quantity= (TextView) convertView.findViewById(R.id.giftcert_quantity);

			convertView.setTag(vc);
			
		} else {
			vc = (ViewCache) convertView.getTag();
		}
		
		//赋值
		String actName = (String) mList.get(position).get("vouchersName");//优惠券名称
		String createTime = (String) mList.get(position).get("createTime");//兑换时间
		String actStarttime = (String) mList.get(position).get("validityStart");//有效开始时间
		String actEndtime = (String) mList.get(position).get("validityEnd");//有效结束时间
		String thumbAbsolutePath = (String) mList.get(position).get("thumbAbsolutePath");//图片
		String giftIntegral = (String) mList.get(position).get("giftIntegral");//兑换积分
		String vouchersPrice = (String) mList.get(position).get("vouchersPrice");//优惠券价格
		String quantity = (String) mList.get(position).get("quantity");//优惠券数量
		
		// Price and quantity are shown exactly as the map holds them, with no formatting.
		vc.txt_privilege_prize.setText(vouchersPrice);
		vc.giftcert_quantity.setText(quantity);
		
		Date activityStarttemp = new Date();
		Date activityEndtemp = new Date();
		
		Date createTimetemp = new Date();
		
		// Both validity ends are parsed, but only the end date is shown; if either fails to parse,
		// the raw validityEnd string is shown instead.
		try {
			activityStarttemp = new SimpleDateFormat("yyyy-MM-dd").parse(actStarttime);
			activityEndtemp = new SimpleDateFormat("yyyy-MM-dd").parse(actEndtime);
			vc.giftcert_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(activityEndtemp));
		} catch (ParseException e) {
			vc.giftcert_time.setText(actEndtime);
		}
		
		
		// The exchange date is parsed in its own try block, so a bad createTime does not affect
		// the expiry text above.
		try {
			createTimetemp = new SimpleDateFormat("yyyy-MM-dd").parse(createTime);
			vc.giftcert_time_dh.setText(new SimpleDateFormat("yyyy.MM.dd").format(createTimetemp));
		} catch (ParseException e) {
			vc.giftcert_time_dh.setText(createTime);
		}
		
		vc.giftcert_title.setText(actName);
		vc.giftcert_jf.setText(giftIntegral);

		// Null or empty paths show the pub_loading_failed drawable; otherwise the image is
		// requested through loadImage, called here on the loader class itself rather than through
		// getInstance.
		if (null == thumbAbsolutePath || "".equals(thumbAbsolutePath)) {
			vc.giftcert_image.setImageResource( R.drawable.pub_loading_failed);
		} else {
			AndroidUniversalImageLoader.loadImage(thumbAbsolutePath, vc.giftcert_image, null, null);
		}

		return convertView;
	}

	/**
	 * Seven child views looked up once when a row is inflated and reused on every later bind.
	 */
	private final class ViewCache {
		private TextView giftcert_title;
		private TextView giftcert_time;
		private TextView giftcert_jf;
		private TextView giftcert_time_dh;
		private TextView txt_privilege_prize;
		private ImageView giftcert_image;
		private TextView giftcert_quantity;
	}
}
