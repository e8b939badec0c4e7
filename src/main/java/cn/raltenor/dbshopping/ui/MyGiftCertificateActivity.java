/*
 * Shows the list returned by getMyGiftCertificateListRequest as a paged pull-to-refresh list.
 * onCreate sets up the title, list and footer, wires the listeners, then asks the list to refresh.
 * refreshGetGiftListFromSer restarts at page 1, and getGiftListFromSer sends the request through
 * ApiClient with the shared handler. The handler appends each successful page and keeps the server
 * total in sum. The scroll listener asks for the next page once the footer is the last visible row
 * and fewer than sum items are loaded; tapping a row starts nothing.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyGiftCertificateListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGiftCertificateActivity extends BaseActivity {

	public static final int DATA_LOADING = 0x01;
	public static final int NO_DATA_LOADING = 0x02;

	private PullToRefreshListView my_pull_listview;
	private View lv_footer;
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	private List<HashMap<String, Object>> data; // 页面列表数据源
	private MyGiftCertificateListAdapter listAdapter;
	private int page;
	private int sum;
	/**
	 * Set when a next-page request is sent and cleared as soon as any response arrives; while it
	 * is true the scroll listener does nothing.
	 */
	private boolean loadingMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mygiftcertificate_listview);

		initTitle();
		initComponent();
		initListener();

		// Runs after initListener, so any refresh callback the list raises already reaches
		// refreshGetGiftListFromSer.
		my_pull_listview.clickRefresh();
	}

	private void initTitle() {
		View layout_head = findViewById(R.id.main_relativelayout_header);

		TitleStyleShow(layout_head, R.drawable.arrow_left, null,
				getString(R.string.the_electronic_coupons_use_subsidiary1), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		my_pull_listview = (PullToRefreshListView) findViewById(R.id.mygiftce_pull_listview);
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);

		data = new ArrayList<HashMap<String, Object>>();
		listAdapter = new MyGiftCertificateListAdapter(this, data);

		my_pull_listview.addFooterView(lv_footer);
		my_pull_listview.setAdapter(listAdapter);
	}

	private void initListener() {
		my_pull_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshGetGiftListFromSer();
			}
		});

		my_pull_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

				my_pull_listview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				my_pull_listview.onScrollStateChanged(view, scrollState);
				// Checking loadingMore here also skips the footer reset while a page loads, so the
				// loading label stays until the response.
				if (!data.isEmpty() && !loadingMore) {

					boolean scrollEnd = false;
					try {
						// A failing lookup is swallowed and leaves scrollEnd false.
						if (view.getPositionForView(lv_footer) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
					}

					System.out.println("sumappoint---->" + sum + "/appointcount---->"
							+ my_pull_listview.getCount());
					// getCount() includes the row at position 0 and the footer, so count - 2 is
					// the number of loaded items; e.g. sum 12 with 10 loaded gives 12 - 2 = 10 <
					// 12 and page 2 is requested.
					if (scrollEnd && ((my_pull_listview.getCount() - 2) < sum)) {

						page++;
						loadingMore = true;
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress.setVisibility(View.VISIBLE);
						getGiftListFromSer(page, DATA_LOADING);
					} else {
						// Reached when the footer is not the last visible row or every item is
						// loaded; it only resets the footer label and hides the spinner.
						handler.sendEmptyMessage(NO_DATA_LOADING);
					}
				}
			}
		});

		my_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 and the footer carry no item; other rows open nothing.
				if (position == 0 || view == lv_footer) {

					return;
				}
			}
		});
	}

	private void refreshGetGiftListFromSer() {
		// Removed while data is empty; the handler adds it back on the next response, success or
		// failure.
		my_pull_listview.removeFooterView(lv_footer);
		page = 1;
		data.clear();
		listAdapter.notifyDataSetChanged();
		getGiftListFromSer(page, DATA_LOADING);
	}

	private void getGiftListFromSer(int page, int messageType) {
		ApiClient.getInstance(this).getMyGiftCertificateListRequest(page, handler, messageType);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE: {
				// Cleared before the status is checked, so every response, even one that changes
				// nothing, re-enables paging.
				loadingMore = false;
				ReturnData result = (ReturnData) msg.obj;
				// NET_UNUSED and FAILED go to the error branch; of the other statuses only SUCCESS
				// changes the list.
				if (result.getIssucess() != ReturnData.NET_UNUSED && result.getIssucess() != ReturnData.FAILED) {
					if (result.getIssucess() == ReturnData.SUCCESS) {
						List<HashMap<String, Object>> temp = result.getData();
						switch (result.getMessageType()) {
						case DATA_LOADING: {
							if (my_pull_listview.getFooterViewsCount() <= 0) {
								my_pull_listview.addFooterView(lv_footer);
							}
							// A non-numeric total makes parseInt throw NumberFormatException here.
							sum = Integer.parseInt(result.getTotal());
							// Pages are appended, so data grows by one page per successful load
							// and is emptied only by refreshGetGiftListFromSer.
							data.addAll(temp);
							my_pull_listview.onRefreshComplete();
							lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
							lv_foot_progress.setVisibility(View.GONE);
							listAdapter.notifyDataSetChanged();
						}
							break;
						}
					}
				} else {
					switch (result.getMessageType()) {
					case DATA_LOADING: {
						if (my_pull_listview.getFooterViewsCount() <= 0) {
							my_pull_listview.addFooterView(lv_footer);
						}
						my_pull_listview.onRefreshComplete();
						// Steps back the page++ of a failed next-page load so the next scroll asks
						// for the same page; page 1 stays at 1.
						if (page > 1) {
							page--;
						}
						// The footer shows the server's message so the failure stays visible after
						// the toast.
						lv_foot_more.setText(result.getMsg());
						lv_foot_progress.setVisibility(View.GONE);
					}
						break;
					}
					NoticeUtils.showToast(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT);
				}
			}
				break;
			case NO_DATA_LOADING:
				lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
				lv_foot_progress.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
