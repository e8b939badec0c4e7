/*
 * Binds a list of cart rows to item views and turns clicks on a row back into edits of that same
 * list. Each row is a map of strings plus a Boolean selection flag. The list and the check-all box
 * are shared with the hosting activity. The selection listener flips a row's flag and updates the
 * check-all box. The amount listeners rewrite the row's quantity and call notifyDataSetChanged so
 * getView redraws it. The delete icon opens a confirmation activity whose result comes back to the
 * host through startActivityForResult.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.ui.DelMyShoppingCartDialogActivity;
import cn.raltenor.dbshopping.ui.MyShoppingCartActivity;
import cn.raltenor.dbshopping.util.Logger;

import java.util.HashMap;
import java.util.List;

/***********************************************************
 *                                                         *
 * 功能简述: 自定义购物车列表适配器                                                                                                                                                                      *
 *                                                         *
 **********************************************************/
public class MyShoppingCartListAdatper extends BaseAdapter {

	private MyShoppingCartActivity myShoppingCartActivity;
	
	/**
	 * Rows are read and written in place, so changes made here are seen by the activity holding
	 * the same list. getView expects img, giftName, stroeName, quantity and integral as strings
	 * and isSelect as a Boolean.
	 */
	private List<HashMap<String, Object>> mDataList;
	/**
	 * Check-all box from the activity; this adapter only sets its checked state and never reads
	 * it.
	 */
	private CheckBox mCkbCheckAll;
	
	public MyShoppingCartListAdatper(MyShoppingCartActivity myShoppingCartActivity, List<HashMap<String, Object>> mDataList, CheckBox mCkbCheckAll) {
		this.myShoppingCartActivity = myShoppingCartActivity;
		this.mDataList = mDataList;
		this.mCkbCheckAll = mCkbCheckAll;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates the row layout only when no recycled view is offered, caching its child views
		// in a ViewHolder stored as the view's tag. Recycled views reuse those lookups and every
		// field is rebound below, so nothing from an earlier row survives.
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(myShoppingCartActivity).inflate(
					R.layout.item_shopping_cart_lsv, null);
			
			viewHolder.mCkbCheck = (CheckBox) convertView.findViewById(R.id.ckb_check);
			viewHolder.mImgArticle = (ImageView) convertView.findViewById(R.id.img_article);
			viewHolder.mTxtArticleName = (TextView) convertView.findViewById(R.id.txt_article_name);
			viewHolder.mTxtStoreName = (TextView) convertView.findViewById(R.id.txt_store_name);
			viewHolder.mLlaSubtract = (LinearLayout) convertView.findViewById(R.id.lla_subtract);
			viewHolder.mLlaAdd = (LinearLayout) convertView.findViewById(R.id.lla_add);
			viewHolder.mTxtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
			viewHolder.mTxtIntegral = (TextView) convertView.findViewById(R.id.txt_integral);
			viewHolder.mImgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String imgPath = (String) mDataList.get(position).get("img");
		String giftName = (String) mDataList.get(position).get("giftName");
		String stroeName = (String) mDataList.get(position).get("stroeName");
		String quantity = (String) mDataList.get(position).get("quantity");
		String integral = (String) mDataList.get(position).get("integral");
		
		Logger.v("GetShoppingCartListData", "-------imgPath----------->" + imgPath);
		Logger.v("GetShoppingCartListData", "-------giftName----------->" + giftName);
		Logger.v("GetShoppingCartListData", "-------stroeName----------->" + stroeName);
		Logger.v("GetShoppingCartListData", "-------quantity----------->" + quantity);
		Logger.v("GetShoppingCartListData", "-------integral----------->" + integral);
		
		// Unboxing the Boolean means every row must carry isSelect before it is shown.
		viewHolder.mCkbCheck.setChecked((Boolean)mDataList.get(position).get("isSelect"));
		
		// Rows without an image path show the failure drawable, so a recycled view never keeps the
		// previous row's picture.
		if (imgPath != null && !"".equals(imgPath)) {
			AndroidUniversalImageLoader.getInstance().loadImage(imgPath,viewHolder.mImgArticle, null, null);
		} else {
			viewHolder.mImgArticle.setImageResource(R.drawable.pub_loading_failed);
		}
		viewHolder.mTxtArticleName.setText(giftName);
		// An empty or missing store name is shown as a prompt to choose a store.
		if (TextUtils.isEmpty(stroeName)) {
			viewHolder.mTxtStoreName.setText("未选择门店,请选择门店");
		} else {
			viewHolder.mTxtStoreName.setText(stroeName);
		}
		
		viewHolder.mTxtAmount.setText(quantity);
		viewHolder.mTxtIntegral.setText("单价：" + integral + "积分");
		
		// Listeners are created anew on each bind, so they capture this row's position rather than
		// that of whatever row the recycled view showed before.
		viewHolder.mCkbCheck.setOnClickListener(new AdapterOnClickedListener(
				position));
		// Both amount buttons get the same listener type, seeded with the current quantity; it
		// tells add from subtract by the clicked view's id. quantity must parse as an int here.
		viewHolder.mLlaAdd.setOnClickListener(new AmountLlaOnclickListener(Integer.parseInt(quantity), position, viewHolder.mTxtAmount));
		viewHolder.mLlaSubtract.setOnClickListener(new AmountLlaOnclickListener(Integer.parseInt(quantity), position, viewHolder.mTxtAmount));
		viewHolder.mImgDelete.setOnClickListener(new DelImgOnclickListener(position));
		return convertView;
	}

	/**
	 * Child views of one inflated row, looked up once and kept as the view's tag.
	 */
	private final class ViewHolder {
		private CheckBox mCkbCheck;
		private ImageView mImgArticle;
		private TextView mTxtArticleName;
		private TextView mTxtStoreName;
		private LinearLayout mLlaSubtract;
		private LinearLayout mLlaAdd;
		private TextView mTxtAmount;
		private TextView mTxtIntegral;
		private ImageView mImgDelete;
	}
	
	/**
	 * @Description:checkBox监听
	 */
	class AdapterOnClickedListener implements View.OnClickListener {
		int position;

		public AdapterOnClickedListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			// Reads the flag as it was before the click and stores its opposite, so afterwards
			// isSelect holds the new state.
			boolean isSelect = (Boolean) mDataList.get(position).get("isSelect");
			mDataList.get(position).put("isSelect", !isSelect);
			// When the row became selected, check-all turns on only if every row is now selected.
			// For example, with three rows of which two were already selected, checking the third
			// leaves no false flag, so the loop runs to the end and check-all becomes true. If one
			// row is still unselected, the loop stops at it and check-all becomes false.
			if (!isSelect) {
				boolean ischeckAll=true;
				for (int i = 0; i < mDataList.size(); i++) {
					ischeckAll = (Boolean) mDataList.get(i).get("isSelect");
					if (!ischeckAll) {
						mCkbCheckAll.setChecked(ischeckAll);
						break;
					}
				}
				mCkbCheckAll.setChecked(ischeckAll);
			} else {
				// When the row became unselected, not every row can be selected, so check-all is
				// cleared; isSelect is true here, so !isSelect is false.
				mCkbCheckAll.setChecked(!isSelect);
			}
		}
	}
	
	/**
	 * @Description: 自定义数量监听器
	 */
	class AmountLlaOnclickListener implements View.OnClickListener{

		/**
		 * Quantity captured when the row was bound; after notifyDataSetChanged, getView binds a
		 * fresh listener with the updated value.
		 */
		private int mAmount;
		private int position;
		private TextView txtAmount;
		
		public AmountLlaOnclickListener(int mAmount,int postion,TextView mTxtAmount) {
			this.mAmount = mAmount;
			position = postion;
			txtAmount = mTxtAmount;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lla_subtract:
				// Subtract never goes below 1: from 1 it stays 1, and the row is still rewritten
				// and refreshed.
				if (mAmount > 1) {
					mAmount--;
				}
				mDataList.get(position).put("quantity", String.valueOf(mAmount));
				notifyDataSetChanged();
				break;
			case R.id.lla_add:
				// Add has no upper limit here; for example, quantity "3" becomes "4" in the row
				// map and redraws as 4.
				mAmount++;
				mDataList.get(position).put("quantity", String.valueOf(mAmount));
				notifyDataSetChanged();
				break;

			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * Asks for confirmation of deleting one row in a separate activity instead of removing it
	 * here.
	 */
	private class DelImgOnclickListener implements View.OnClickListener{

		private int position;
		
		public DelImgOnclickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(myShoppingCartActivity,
					DelMyShoppingCartDialogActivity.class);
			// Position is passed as a string extra, so the receiver gets a String, not an int.
			intent.putExtra("position", String.valueOf(position));
			myShoppingCartActivity.startActivityForResult(
					intent, MyShoppingCartActivity.DEL_SHOPPING_ITEM_REQUESTCODE);
		}
		
	}

}
