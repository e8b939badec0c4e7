/*
 * Lists gifts that can be exchanged for points; each row shows a thumbnail, name, points cost,
 * price and sales count taken from one map. getView inflates the row and caches its child views
 * only for a new row. It then fills every field from the row's map, so recycled rows are fully
 * overwritten.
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

import java.util.HashMap;
import java.util.List;

public class EntityExchangeListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Read directly by getCount and getView; the values under the keys used in getView must be
	 * Strings because of the casts.
	 */
	private List<HashMap<String, Object>> mList;

	public EntityExchangeListAdapter(Context context,
									 List<HashMap<String, Object>> mList) {
		this.mContext = context;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(mContext);

		if (view == null) {
			view = inflater.inflate(R.layout.item_integral_gift_lsv, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mImgintityPicture = (ImageView) view
					.findViewById(R.id.item_integral_gift_lsv_img_intity_picture);
			mViewHolder.mTxtIntityIntroduce = (TextView) view
					.findViewById(R.id.item_integral_gift_txt_entity_introduce);
			mViewHolder.mTxtIntegral = (TextView) view
					.findViewById(R.id.item_integral_gift_txt_integral);
			mViewHolder.mTxtNowExchange = (TextView) view
					.findViewById(R.id.item_integral_gift_txt_intity_price);
			mViewHolder.mTxtSalesVolume = (TextView) view
					.findViewById(R.id.txt_sales_volume);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}

		mViewHolder.mTxtIntityIntroduce.setText((String)mList.get(position).get("giftName"));
		mViewHolder.mTxtIntegral.setText((String)mList.get(position).get("giftIntegral"));
		// The view named for exchanging now receives giftPrice, and the sales view receives
		// salesnum.
		mViewHolder.mTxtNowExchange.setText((String)mList.get(position).get("giftPrice"));
		mViewHolder.mTxtSalesVolume.setText((String)mList.get(position).get("salesnum"));
		String image_url = (String)mList.get(position).get("thumbRelativePath");
		// A null or empty thumbnail path shows the failure drawable, so a recycled row never keeps
		// an earlier gift's picture.
		if (image_url != null && !"".equals(image_url)) {
			AndroidUniversalImageLoader.getInstance();
			AndroidUniversalImageLoader.loadImage(image_url, mViewHolder.mImgintityPicture, null, null);
		} else {
			mViewHolder.mImgintityPicture.setImageResource(R.drawable.pub_loading_failed);
		}

		return view;
	}
	
	/**
	 * Caches the five child views of one inflated row as its tag.
	 */
	public static class ViewHolder {
		private ImageView mImgintityPicture;// 积分兑换礼物图片
		private TextView mTxtIntityIntroduce;// 积分兑换礼物介绍
		private TextView mTxtIntegral;// 积分兑换兑换积分
		private TextView mTxtNowExchange;// 积分兑换现在兑换
		private TextView mTxtSalesVolume;// 销售量
	}

}
