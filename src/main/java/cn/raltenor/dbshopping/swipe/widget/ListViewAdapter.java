/*
 * Backs a swipe-to-delete list of collected gifts, where each row is a map with
 * "thumbRelativePath", "giftName", "giftIntegral" and "id". generateView inflates a row and
 * attaches a delete listener to its menu, and fillValues writes one map's thumbnail and texts into
 * a row. The adapter keeps the caller's list reference and removes items from it directly. A
 * delete asks the server to drop the record, with the reply going to the caller's handler, and
 * removes the row locally at once.
 */
package cn.raltenor.dbshopping.swipe.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 收藏记录列表的侧滑删除适配器
 *
 */
public class ListViewAdapter extends BaseSwipeAdapter {

	private Context mContext;
	private List<HashMap<String, Object>> mDataList;
	/**
	 * Receives the server's reply to a delete request, which is tagged with message type 3.
	 */
	private Handler handler;

	public ListViewAdapter(Context mContext, List<HashMap<String, Object>> mDataList, Handler handler) {
		this.mContext = mContext;
		this.mDataList = mDataList;
		this.handler = handler;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.item_collect_record_plsv_swipe, parent, false);
		SwipeLayout swipeLayout = (SwipeLayout) v
				.findViewById(getSwipeLayoutResourceId(position));

		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});

		swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
			}
		});

		// The delete listener is bound to this row's position at the time the view is created.
		v.findViewById(R.id.ll_menu).setOnClickListener(
				new DelOnclickListener(swipeLayout, position));

		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		ImageView mImgGift = (ImageView) convertView
				.findViewById(R.id.img_gift);
		TextView mTxtGiftName = (TextView) convertView
				.findViewById(R.id.txt_gift_name);
		TextView mTxtIntegral = (TextView) convertView
				.findViewById(R.id.txt_integral);
		String thumbRelativePath = (String) mDataList.get(position).get(
				"thumbRelativePath");
		String giftName = (String) mDataList.get(position).get("giftName");
		String giftIntegral = (String) mDataList.get(position).get(
				"giftIntegral");
		// Without a thumbnail path, the row shows the load-failed image instead of keeping a
		// previous picture.
		if (thumbRelativePath != null && !"".equals(thumbRelativePath)) {
			AndroidUniversalImageLoader.getInstance().loadImage(
					thumbRelativePath, mImgGift, null, null);
		} else {
			mImgGift.setImageResource(R.drawable.pub_loading_failed);
		}
		mTxtGiftName.setText(giftName);
		mTxtIntegral.setText(giftIntegral);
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
		// Ids are positions, so they shift after each delete.
		return position;
	}

	private final class DelOnclickListener implements View.OnClickListener {
		private int position;
		private SwipeLayout swipeLayout;

		public DelOnclickListener(SwipeLayout swipeLayout, int position) {
			this.position = position;
			this.swipeLayout = swipeLayout;
		}

		@Override
		public void onClick(View v) {
			// The row is removed and the list redrawn right after the request is sent, without
			// waiting for the server's reply.
			swipeLayout.close();
			// 删除记录
			String id = (String) mDataList.get(position).get("id");
			delCollectRecordItemForSer(id, 3);
			
			// Removing the item before notifyDataSetChanged keeps getCount and the positions in
			// step with what the list draws.
			mDataList.remove(position);
			ListViewAdapter.this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shows a loading dialog, then passes the gift id and message type to ApiClient, which reports
	 * the result to the handler given in the constructor.
	 */
	private void delCollectRecordItemForSer(String giftId, int messageType){
		NoticeUtils.showDialog(mContext, null, R.string.load_ing);
		ApiClient.getInstance(mContext).getDelCollectRecordItemResult(giftId, handler, messageType);
	}
}
