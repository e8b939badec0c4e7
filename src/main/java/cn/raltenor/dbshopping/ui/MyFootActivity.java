/*
 * Paged list of records fetched with getDongBiChangedRecordRequest inside a pull-to-refresh list.
 * onCreate calls clickRefresh on the list. The refresh listener resets the list to page 1, clears
 * the data and requests again. Scrolling to the footer requests the next page while fewer records
 * than the server total are shown. The loading flag blocks a second page request until a response
 * arrives, and a failed page rolls the page number back.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyFootListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import cn.raltenor.dbshopping.widget.PullToRefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的足迹
 */
public class MyFootActivity extends BaseActivity {
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	private View lv_footer;
	private MyFootListAdapter listAdapter;
	private PullToRefreshListView my_pull_listview;
	private List<HashMap<String, Object>> data;

	/**
	 * sum is the server's total record count; page is the last page requested.
	 */
	private int sum, page;
	private boolean loading;
	
	public final static int DATA_LOADING = 1;
	/**
	 * Not a ReturnData tag: the scroll listener sends it directly as the message's what value to
	 * show the no-more footer text.
	 */
	public static final int NO_DATA_LOADING = 2;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ApiClient.RESPONSE_MESSAGE:
					// Cleared on every response, success or not, so paging can resume.
					loading = false;
					ReturnData returnData = (ReturnData) msg.obj;
					switch (returnData.getIssucess()) {
						case ReturnData.NET_UNUSED:
						case ReturnData.FAILED:
							switch (returnData.getMessageType()) {
								case DATA_LOADING:
									// Refresh removes the footer, so it is put back before its
									// text is updated.
									if (my_pull_listview.getFooterViewsCount() <= 0) {
										my_pull_listview.addFooterView(lv_footer);
									}
									my_pull_listview.onRefreshComplete();
									// Rolls back the increment made before the failed request;
									// page 1 is never decremented.
									if (page > 1) {
										page--;
									}
									lv_foot_more.setText(returnData.getMsg());
									lv_foot_progress.setVisibility(View.GONE);
								// The DATA_LOADING case has no break, so its failure also falls
								// through to the toast.
								default:
									NoticeUtils.showToast(getApplicationContext(), returnData.getMsg(), Toast.LENGTH_SHORT);
							}
							break;
						case ReturnData.SUCCESS:
							List<HashMap<String, Object>> temp = returnData.getData();
							switch (returnData.getMessageType()) {
								case DATA_LOADING:
									if (my_pull_listview.getFooterViewsCount() <= 0) {
										my_pull_listview.addFooterView(lv_footer);
									}
									// The total arrives as a string; the scroll listener compares
									// it against the list count.
									sum = Integer.parseInt(returnData.getTotal());
									// Appends rather than replaces; only refresh clears the list.
									data.addAll(temp);
									my_pull_listview.onRefreshComplete();
									lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
									lv_foot_progress.setVisibility(View.GONE);
									listAdapter.notifyDataSetChanged();
								break;
							}
							break;
					}
				break;
				// 没有数据
				case NO_DATA_LOADING:
					lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
					lv_foot_progress.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfoot_listview);
		//设置title样式
		initTitle();
		// 组件初始化
		initComponent();
		// 添加监听器
		initListener();
		my_pull_listview.clickRefresh();
	}

	private void initTitle(){
		View view_header = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view_header,
				R.drawable.arrow_left,
				null,
				getString(R.string.my_foot_content),
				null,
				null,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						MyFootActivity.this.finish();
					}
				} ,
				null,
				null);
	}

	private void initComponent() {
		my_pull_listview = (PullToRefreshListView) this
				.findViewById(R.id.myfoot_pull_listview);

		// One footer instance is reused. It is added before setAdapter, which older Android
		// versions require for footers.
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);

		data = new ArrayList<HashMap<String, Object>>();
		listAdapter = new MyFootListAdapter(MyFootActivity.this, data);
		my_pull_listview.addFooterView(lv_footer);
		my_pull_listview.setAdapter(listAdapter);
	}

	private void initListener() {
		my_pull_listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 获取网络数据
				refreshGetDBListFromSer_campaign();
			}
		});
		my_pull_listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Forwards scroll events so the list's own pull-to-refresh tracking keeps working.
				my_pull_listview.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				my_pull_listview.onScrollStateChanged(view, scrollState);
				// Paging is attempted only once some data is shown and no page is pending.
				if (!data.isEmpty() && !loading) {
					boolean scrollEnd = false;
					try {
						// The end is reached when the footer is the last visible item; any
						// exception here is treated as not at the end.
						if (view.getPositionForView(lv_footer) == view
								.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}
					System.out.println("sumappoint---->" + sum + "/appointcount---->" + my_pull_listview.getCount());
					// For example, with sum 25 and a count of 22, 20 < 25, so the next page loads;
					// at a count of 27, 25 < 25 fails and the no-more text is shown.
					if (scrollEnd && my_pull_listview.getCount() - 2 < sum) {
						// The page number advances before the request and is rolled back if
						// that request fails.
						page++;
						loading = true;
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress.setVisibility(View.VISIBLE);
						getDBListFromSer_campaign(page, DATA_LOADING);
					} else {
						handler.sendEmptyMessage(NO_DATA_LOADING);
					}
				}
			}
		});
		my_pull_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
				} else {
					if (view == lv_footer) {
					} else {
					}
				}
			}
		});
	}

	private void refreshGetDBListFromSer_campaign() {
		// The footer is re-added by the handler when the response arrives.
		my_pull_listview.removeFooterView(lv_footer);
		page = 1;
		data.clear();
		listAdapter.notifyDataSetChanged();

		getDBListFromSer_campaign(page, DATA_LOADING);
	}

	/**
	 * The page parameter shadows the field; responses come back to the handler tagged with
	 * messageType.
	 */
	private void getDBListFromSer_campaign(int page, int messageType) {
		ApiClient.getInstance(this).getDongBiChangedRecordRequest(page, handler, messageType);
	}
}
