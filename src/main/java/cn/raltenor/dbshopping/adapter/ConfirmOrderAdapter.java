/*
 * Renders the lines of an order being confirmed, one map per gift, showing store name, gift image,
 * gift name, unit price in points and quantity. getView reuses a recycled row through its tagged
 * ViewHolder. It writes every text and image field on each bind, so nothing from a previous row
 * stays visible.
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

public class ConfirmOrderAdapter extends BaseAdapter{
	private Context mContext;//上下文参数
	private List<HashMap<String, Object>> mList;//获取提交订单数据集合
	
	public ConfirmOrderAdapter(Context context,List<HashMap<String, Object>> list){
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_lsv, null);
			mViewHolder.mTxtStoreFront = (TextView) convertView.findViewById(R.id.txt_storefront);
			mViewHolder.mImgExchangeGift = (ImageView) convertView.findViewById(R.id.img_exchange_gift);
			mViewHolder.mTxtExchangeGiftName = (TextView) convertView.findViewById(R.id.txt_exchange_gift_name);
			mViewHolder.mTxtUnitPrice = (TextView) convertView.findViewById(R.id.txt_unit_price);
			mViewHolder.mTxtExchangeAmount = (TextView) convertView.findViewById(R.id.txt_exchange_amount);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Wraps the points value in a price label, e.g. integral "200" gives "单价：200积分"; the next
		// line shows giftNum "3" as "×3".
		mViewHolder.mTxtUnitPrice.setText("单价："+(String)mList.get(position).get("integral")+"积分");//赋予兑换单价
		mViewHolder.mTxtExchangeAmount.setText("×"+(String)mList.get(position).get("giftNum"));//赋予兑换数量
		mViewHolder.mTxtExchangeGiftName.setText((String)mList.get(position).get("giftName"));//赋予兑换礼物名
		mViewHolder.mTxtStoreFront.setText((String)mList.get(position).get("storeName"));//赋予店面名
		
		String image_url = (String)mList.get(position).get("giftImg");
		// A null or empty giftImg falls back to the failure drawable, which also clears the old
		// image of a recycled row.
		if (image_url != null && !"".equals(image_url)) {
			AndroidUniversalImageLoader.getInstance();
			AndroidUniversalImageLoader.loadImage(image_url, mViewHolder.mImgExchangeGift, null, null);
		} else {
			mViewHolder.mImgExchangeGift.setImageResource(R.drawable.pub_loading_failed);
		}
		
		return convertView;
	}
	
	
	/**
	 * Child views looked up once per inflated row and kept as that row's tag.
	 */
	private final class ViewHolder {
		private TextView mTxtStoreFront ;//店面名
		private ImageView mImgExchangeGift;//兑换礼物图片
		private TextView mTxtExchangeGiftName;//兑换礼物名称
		private TextView mTxtUnitPrice;//兑换礼物单价
		private TextView mTxtExchangeAmount;//兑换礼物数量
	}
	
}
