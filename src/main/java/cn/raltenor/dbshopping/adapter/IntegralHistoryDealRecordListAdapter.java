/*
 * Displays a history of points transactions from four parallel arrays, one element per row: an
 * image resource id, a title, a detail line and a points amount. The row count comes from the
 * picture array alone, so the other three arrays must be at least as long. getView reuses recycled
 * rows through the tagged ViewHolder and sets every field on each bind.
 */
package cn.raltenor.dbshopping.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.IntegralHistoryDealRecordActivity;

public class IntegralHistoryDealRecordListAdapter extends BaseAdapter{
	/**
	 * Drawable resource ids, applied to the image view as its background rather than as its image
	 * source.
	 */
	private int[] mPictureArr;//积分历史交易记录图片资源文件列表
	private String[] mTelephoneChargingArr;//积分历史交易记录手机充费列表
	private String[] mTelephoneChargingExplainArr;//积分历史交易记录手机充费详细列表
	private int[] mIntegralArr;//积分历史交易记录积分列表
	private IntegralHistoryDealRecordActivity mIntegralHistoryDealRecordActivity;//积分历史交易记录界面

	public IntegralHistoryDealRecordListAdapter(IntegralHistoryDealRecordActivity integralHistoryDealRecordActivity, 
			int[] PictureArr,
			String[] TelephoneChargingArr, 
			String[] TelephoneChargingExplainArr,
			int[] IntegralArr){
		this.mIntegralHistoryDealRecordActivity = integralHistoryDealRecordActivity;//积分历史交易记录界面
		this.mPictureArr = PictureArr;//积分历史交易记录图片实例
		this.mTelephoneChargingArr = TelephoneChargingArr;//积分历史交易记录手机充费标题名称实例
		this.mTelephoneChargingExplainArr = TelephoneChargingExplainArr;//积分历史交易记录手机充费详细实例
		this.mIntegralArr = IntegralArr;//积分历史交易记录积分数量实例
	}
	@Override
	public int getCount() {
		// Only this array sets the count; a shorter title, detail or points array would be indexed
		// past its end in getView.
		return mPictureArr.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 第一次显示
		if (view == null) {
			viewHolder = new ViewHolder();
			// 通过LayoutInflater，使用item_integral_history_deal_record_lsv.xml文件定义view。
			view = mIntegralHistoryDealRecordActivity.getLayoutInflater().inflate(
					R.layout.item_integral_history_deal_record_lsv, null);
			viewHolder.mImgIntegralHistoryDealPicture = (ImageView) view
					.findViewById(R.id.img_integral_history_deal_record_picture);
			viewHolder.mTxtTelephoneFeeCharging = (TextView) view.findViewById(R.id.txt_telephone_fee_charging);
			viewHolder.mTxtTelephoneFeeChargingExplain = (TextView) view.findViewById(R.id.txt_telephone_fee_charging_explain);
			viewHolder.mTxtIntegral = (TextView) view.findViewById(R.id.txt_integral);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.mImgIntegralHistoryDealPicture.setBackgroundResource(mPictureArr[position]);
		viewHolder.mTxtTelephoneFeeCharging.setText(mTelephoneChargingArr[position]);
		viewHolder.mTxtTelephoneFeeChargingExplain.setText(mTelephoneChargingExplainArr[position]);
		// Appends the points unit to the number, e.g. 500 shows as "500积分".
		viewHolder.mTxtIntegral.setText(mIntegralArr[position]+"积分");
		return view;
	}
	
	/**
	 * Caches the four child views of one inflated row as its tag.
	 */
	public static class ViewHolder {
		private ImageView mImgIntegralHistoryDealPicture;//积分历史交易记录图片
		private TextView mTxtTelephoneFeeCharging;//积分历史交易记录手机充费标题
		private TextView mTxtTelephoneFeeChargingExplain;//积分历史交易记录手机充费详情
		private TextView mTxtIntegral;//积分历史交易记录积分
	}
	
	
	
}
