/*
 * Shows a paged list of system messages. Pull-to-refresh reloads it from page one, and the next
 * page is fetched when the footer row scrolls into view. Requests go through ApiClient and come
 * back as ReturnData on the inner Handler, which appends rows to mListData, the list the adapter
 * draws. The scroll listener and the handler share mPageMessage, mTotalMessage and mLoadingMessage
 * to choose the next page and to block overlapping loads. Tapping a row marks it read on the
 * server, lowers the unread count and opens MessageDetailsActivity; the title's back button
 * returns that count to the caller.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MessageCenterListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {
	/**
	 * page        页码
	 */
	private int mPageMessage;

	/** 总共多少条message */
	private int mTotalMessage;

	private MessageCenterListAdapter messageCenterListAdapter;

	/**
	 * Rows shown by the adapter, each a map read by the keys "id", "title", "creatDate", "content"
	 * and "viewable". It is emptied on refresh and added to on each successful page.
	 */
	private List<HashMap<String, Object>> mListData;
	private ProgressBar mLvFootProgressMessage;
	private TextView mLvFootMoreMessage;
	private View mLvFooterMessage;

	private PullToRefreshListView mPlsvMessage;
	/**
	 * Unread count received from the caller, lowered here as unread rows are opened and sent back
	 * as the activity result.
	 */
	private int mNotReadMessageSums;
	/**
	 * True while a load-more request is pending; the scroll listener checks it so that no second
	 * page request goes out before the first is answered.
	 */
	private boolean mLoadingMessage;

	/** 数据初始化 */
	public static final int GET_SYSTEM_MESSAGE_DATA = 0;
	/** 未读状态改为已读 */
	public static final int UNREAD_CHANGE_READ = 1;
	/** 没有数据的情况 */
	public static final int NO_DATA_LOADING_MESSAGE = 2;
	/**
	 * Receives ApiClient replies; the messageType constants above go out with each request and
	 * come back in ReturnData.getMessageType() to tell replies apart.
	 */
	private Handler_MessageCenter mHandler_MessageCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);

		init();
	}

	private void init() {
		initData();
		initTitle();
		initComponent();
		initListener();

		mPlsvMessage.clickRefresh();
	}

	private void initData() {
		mHandler_MessageCenter=new Handler_MessageCenter();
		mListData = new ArrayList<HashMap<String, Object>>();
		mNotReadMessageSums = getIntent().getIntExtra("NotReadMessageSums", 0);
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.message_center), null, null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("NotReadMessageSums",
								mNotReadMessageSums);
						MessageCenterActivity.this.setResult(RESULT_OK, intent);
						MessageCenterActivity.this.finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mLvFooterMessage = this.getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		mLvFootMoreMessage = (TextView) mLvFooterMessage
				.findViewById(R.id.listview_foot_more);
		mLvFootProgressMessage = (ProgressBar) mLvFooterMessage
				.findViewById(R.id.listview_foot_progress);

		/** Message底部加载 */
		mPlsvMessage = (PullToRefreshListView) findViewById(R.id.activity_message_center_plsv_message);
		mPlsvMessage.addFooterView(mLvFooterMessage);
		messageCenterListAdapter = new MessageCenterListAdapter(this,
				mListData);
		mPlsvMessage.setAdapter(messageCenterListAdapter);
	}

	private void initListener() {
		mPlsvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the row ahead of the data, so rows are shifted by one, and taps on
				// it or on the footer are ignored. Example: position 3 reads mListData index 2.
				if (position != 0 && view != mLvFooterMessage) {
					String title;
					String creatDate;
					String content;
					int selectPosition;

					selectPosition = position - 1;
					HashMap<String, Object> map = mListData.get(selectPosition);

					// "viewable" holds the text "true" or "false"; a missing value parses as
					// false, so that row counts as unread. The row is flipped locally at once and
					// the server is told, but the handler does not act on the reply to this
					// UNREAD_CHANGE_READ request.
					if (!Boolean.parseBoolean(
							(String) mListData.get(selectPosition).get(
									"viewable"))) {
						map.put("viewable", "true");
						getUnReadChangeReadForSer(
								String.valueOf(mListData.get(selectPosition)
										.get("id")), mHandler_MessageCenter,
								UNREAD_CHANGE_READ);

						mNotReadMessageSums -= 1;
						messageCenterListAdapter.notifyDataSetChanged();
					}

					title = (String) map.get("title");
					creatDate = (String) map.get("creatDate");
					content = (String) map.get("content");

					Intent intent = new Intent(MessageCenterActivity.this,
							MessageDetailsActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("creatDate", creatDate);
					intent.putExtra("content", content);

					startActivity(intent);
				}
			}
		});

		mPlsvMessage.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshGetMessageListFromSer();
			}
		});

		mPlsvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mPlsvMessage.onScrollStateChanged(view, scrollState);
				// 数据为空--不用继续下面代码了
				if (mListData.isEmpty() || mLoadingMessage) {
					return;
				}

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {

					// The bottom is reached when the footer is the last visible row; any exception
					// from this lookup is ignored and leaves scrollEnd false.
					if (view.getPositionForView(mLvFooterMessage) == view
							.getLastVisiblePosition())
						scrollEnd = true;

				} catch (Exception e) {
				}

				Logger.v("GetSystemMessageData", "-----mPageMessage--------->"
						+ mPageMessage
						+ "\n mNotReadMessageSums---------->"
						+ mPlsvMessage.getCount());

				// getCount includes the header row and the footer, so subtracting 2 gives the
				// number of messages loaded. Example: 20 loaded of a total of 35 gives 22 - 2 = 20
				// < 35, so page 2 is requested; at 35 of 35 the footer only shows the no-more
				// text.
				if (scrollEnd && (mPlsvMessage.getCount() - 2 < mTotalMessage)) {
					mPageMessage++;
					mLoadingMessage = true;
					mLvFootMoreMessage.setText(R.string.pull_to_refresh_refreshing_label);
					mLvFootProgressMessage.setVisibility(View.VISIBLE);
					// 当前pageIndex
					getSystemMessageDataForSer(mPageMessage,
							mHandler_MessageCenter, GET_SYSTEM_MESSAGE_DATA);
				} else {
					mHandler_MessageCenter.sendEmptyMessage(NO_DATA_LOADING_MESSAGE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mPlsvMessage.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
	}

	/**
	 * Full reload: removes the footer, so the scroll check cannot match it, resets to page 1 and
	 * empties the rows before asking for page 1. The handler adds the footer back when the reply
	 * arrives, on success or failure.
	 */
	private void refreshGetMessageListFromSer() {
		mPlsvMessage.removeFooterView(mLvFooterMessage);
		mPageMessage = 1;
		mListData.clear();
		messageCenterListAdapter.notifyDataSetChanged();
		getSystemMessageDataForSer(mPageMessage, mHandler_MessageCenter, GET_SYSTEM_MESSAGE_DATA);
	}

	/**
	 * 系统信息列表请求(messageType为0)
	 * 
	 * @param page　第几页
	 */
	private void getSystemMessageDataForSer(int page,
			Handler_MessageCenter handler, int messageType) {
		ApiClient.getInstance(this).getSystemMessageDataRequest(page, handler,
				messageType);
	}

	/**
	 * 未读信息变已读请求信息(messageType为1)
	 * 
	 * @param id　信息id
	 */
	private void getUnReadChangeReadForSer(String id,
			Handler_MessageCenter handler, int messageType) {
		ApiClient.getInstance(this).getUnReadChangeReadRequest(id, handler,
				messageType);
	}

	/* ************************ Handler处理 ******************************** */

	private final class Handler_MessageCenter extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				// On no network or failure, only page loads are handled. The footer returns, a
				// failed load-more gives back its page number (page 1 is never lowered), loading
				// ends, and the footer shows the server's message.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					case GET_SYSTEM_MESSAGE_DATA:
						if (mPlsvMessage.getFooterViewsCount() <= 0) {
							mPlsvMessage.addFooterView(mLvFooterMessage);
						}
						if (mLoadingMessage && mPageMessage > 1) {
							mPageMessage--;
						}
						mLoadingMessage = false;
						mPlsvMessage.onRefreshComplete();
						mLvFootMoreMessage.setText(returnData.getMsg());
						mLvFootProgressMessage.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> temp = null;
					switch (returnData.getMessageType()) {
					case GET_SYSTEM_MESSAGE_DATA:

						if (mPlsvMessage.getFooterViewsCount() <= 0) {
							mPlsvMessage.addFooterView(mLvFooterMessage);
						}

						temp = returnData.getData();
						mListData.addAll(temp);
						messageCenterListAdapter.notifyDataSetChanged();

						// The server's total bounds later load-more requests; a non-numeric total
						// throws NumberFormatException here, after the rows have already been
						// added.
						mTotalMessage = Integer.parseInt(returnData.getTotal());
						mLoadingMessage = false;
						mPlsvMessage.onRefreshComplete();
						mLvFootMoreMessage.setText(R.string.pull_to_refresh_refreshing_label_no);
						mLvFootProgressMessage.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				}

				break;
			// Sent by the scroll listener when no further page is fetched, resetting the footer to
			// the no-more text with the spinner hidden.
			case NO_DATA_LOADING_MESSAGE:
				mLvFootMoreMessage.setText(R.string.pull_to_refresh_refreshing_label_no);
				mLvFootProgressMessage.setVisibility(View.GONE);
				break;
			}
		}
	}
}
