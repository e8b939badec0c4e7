/*
 * Shows the user's collected gifts as rows with a thumbnail, a name and a points value, and lets
 * each row's delete icon open a confirmation screen. getView reuses a recycled row through its
 * tagged ViewHolder, fills it from the row's map and attaches a delete listener bound to that
 * row's position. The listener starts the delete dialog for a result on the owning
 * CollectRecordActivity and passes the position as a string extra. The result comes back to that
 * activity under DEL_COLLECT_RECORD_REQUESTCODE.
 */
package cn.raltenor.dbshopping.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.ui.CollectRecordActivity;
import cn.raltenor.dbshopping.ui.DelCollectRecordDialogActivity;
import cn.raltenor.dbshopping.util.Logger;

import java.util.HashMap;
import java.util.List;

public class CollectRecordAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> mDataList;
	private CollectRecordActivity collectRecordActivity;
	
	public CollectRecordAdapter(CollectRecordActivity collectRecordActivity,List<HashMap<String, Object>> mDataList){
		this.collectRecordActivity = collectRecordActivity;
		this.mDataList = mDataList;
	}

	public int getCount() {
		return mDataList.size();
	}

	/**
	 * Every position gives a null item here, and getItemId gives 0, so rows can be told apart only
	 * by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(collectRecordActivity).inflate(
					R.layout.item_collect_record_plsv, null);
			viewHolder.mImgGift = (ImageView) convertView.findViewById(R.id.img_gift);
			viewHolder.mTxtGiftName = (TextView) convertView.findViewById(R.id.txt_gift_name);
			viewHolder.mTxtIntegral = (TextView) convertView.findViewById(R.id.txt_integral);
			viewHolder.mImgDel = (ImageView) convertView.findViewById(R.id.img_del);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each value is cast to String, so every map must hold Strings, or nothing, under these
		// keys.
		String mthumbRelativePath = (String)mDataList.get(position).get("thumbRelativePath");
		String mgiftName = (String)mDataList.get(position).get("giftName");
		String mgiftIntegral = (String)mDataList.get(position).get("giftIntegral");
		
		Logger.v("getCollectRecordList", "params------>thumbRelativePath="+mthumbRelativePath);
		Logger.v("getCollectRecordList", "params------>giftName="+mgiftName);
		Logger.v("getCollectRecordList", "params------>giftIntegral="+mgiftIntegral);

		// A null or empty path shows the failure drawable instead, which also replaces any image
		// left over on a recycled row.
		if (mthumbRelativePath != null && !"".equals(mthumbRelativePath)) {
			AndroidUniversalImageLoader.getInstance();
			AndroidUniversalImageLoader.loadImage(mthumbRelativePath, viewHolder.mImgGift, null, null);
		}else {
			viewHolder.mImgGift.setImageResource(R.drawable.pub_loading_failed);
		}
		
		viewHolder.mTxtGiftName.setText(mgiftName);
		viewHolder.mTxtIntegral.setText(mgiftIntegral);
		// A new listener is set on every bind, so a recycled row's delete icon points at its
		// current position and not at the one it was first built for.
		viewHolder.mImgDel.setOnClickListener(new DelOnclickListener(position));
		
		return convertView;
	}

	private final class DelOnclickListener implements View.OnClickListener{
		private int position;
		public DelOnclickListener(int position) {
			this.position = position;
		}
		
		public void onClick(View v) {
			Intent intent=new Intent(collectRecordActivity,DelCollectRecordDialogActivity.class);
			// The position is sent as text, e.g. position 3 becomes "3", so it arrives as a String
			// extra.
			intent.putExtra("position",position+"");
			collectRecordActivity.startActivityForResult(intent, CollectRecordActivity.DEL_COLLECT_RECORD_REQUESTCODE);
		}
		
	}
	
	private final class ViewHolder{
		private ImageView mImgGift;
		private TextView mTxtGiftName;
		private TextView mTxtIntegral;
		private ImageView mImgDel;
	}
}
