/*
 * Lists messages with their title, creation time and a read-state badge, one map per row. getView
 * reuses recycled rows through the tagged ViewHolder and sets text from the title and creatDate
 * values. It picks the badge background and label from the viewable string.
 */
package cn.raltenor.dbshopping.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.MessageCenterActivity;

import java.util.HashMap;
import java.util.List;

public class MessageCenterListAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> mListData;// 消息列表
	private MessageCenterActivity mMessageCenterActivity;// 消息中心界面

	public MessageCenterListAdapter(MessageCenterActivity messageCenterActivity, List<HashMap<String, Object>> listData) {
		this.mMessageCenterActivity = messageCenterActivity;// 消息中心界面
		this.mListData = listData;// 消息列表
	}

	@Override
	public int getCount() {
		return mListData.size();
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
		ViewHolder mViewHolder = null;

		if (view == null) {
			mViewHolder = new ViewHolder();
			// 通过LayoutInflater，使用item_message_center_lsv.xml文件定义view。
			view = mMessageCenterActivity.getLayoutInflater().inflate(R.layout.item_message_center_lsv, null);
			mViewHolder.mTxtMessageContent = (TextView) view.findViewById(R.id.item_message_center_txt_message_content);// 消息内容
			mViewHolder.mTxtTime = (TextView) view.findViewById(R.id.item_message_center_txt_time);// 时间
			mViewHolder.mTxtYesOrNotRead = (TextView) view.findViewById(R.id.txt_yes_or_not_read);// 是否已读
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}
		// toString is called on both values, so each row's map must hold non-null title and
		// creatDate entries.
		mViewHolder.mTxtMessageContent.setText(mListData.get(position).get("title").toString());// 赋于消息内容
		mViewHolder.mTxtTime.setText(mListData.get(position).get("creatDate").toString());// 赋于时间

		// 将获取的字符串转化为布尔值
		if (Boolean.parseBoolean((String) mListData.get(position).get("viewable"))) {
			// Reached only when viewable is "true" in any letter case; null, "1" or any other text
			// takes the unread branch below.
			mViewHolder.mTxtYesOrNotRead.setBackgroundResource(R.drawable.ic_not_reader);
			mViewHolder.mTxtYesOrNotRead.setText("已读");// 赋予是否已读
		} else {
			mViewHolder.mTxtYesOrNotRead.setBackgroundResource(R.drawable.user_xyk);
			mViewHolder.mTxtYesOrNotRead.setText("未读");// 赋予是否已读
		}
		return view;
	}

	/**
	 * Caches the three text views of one inflated row as its tag.
	 */
	public static class ViewHolder {
		private TextView mTxtMessageContent;// 消息内容
		private TextView mTxtTime;// 时间
		private TextView mTxtYesOrNotRead;// 是否已读
	}

}
