/*
 * Shows the user's game list as a paged pull-to-refresh list and opens a game screen when a row is
 * tapped. onCreate wires the title bar, list, footer and listeners, then asks the list to refresh.
 * refreshGameList restarts at page 1, and getGameList sends the request through ApiClient with the
 * shared handler. The handler appends each successful page to data and keeps the server total in
 * sum. The scroll listener asks for the next page once the footer is the last visible row and
 * fewer than sum items are loaded; page, sum and loadingMore are shared between that listener and
 * the handler.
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
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.MyGameListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的游戏
 */
public class MyGameListActivity extends BaseActivity {

	/**
	 * Passed with each request and matched against result.getMessageType() in the handler, so only
	 * responses tagged DATA_LOADING change the list; NO_DATA_LOADING is posted locally to reset
	 * the footer.
	 */
	public static final int DATA_LOADING = 0x01;
	public static final int NO_DATA_LOADING = 0x02;

	private PullToRefreshListView my_pull_listview;
	private View lv_footer;
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	private List<HashMap<String, Object>> data; // 页面列表数据源
	private MyGameListAdapter listAdapter;
	private int page; // 获得页码
	private int sum; // 获得总记录数
	/**
	 * Set when a next-page request is sent and cleared after every response, so further scrolls
	 * cannot start a second page request while one is pending.
	 */
	private boolean loadingMore; // 下一页请求进行中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mygame_listview);

		initTitle();
		initComponent();
		initListener();

		// Runs after initListener, so any refresh callback the list raises already reaches
		// refreshGameList.
		my_pull_listview.clickRefresh();
	}

	private void initTitle() {
		View layout_head = findViewById(R.id.main_relativelayout_header);

		TitleStyleShow(layout_head, R.drawable.ic_go_back, null,
				getString(R.string.my_game), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		my_pull_listview = (PullToRefreshListView) findViewById(R.id.myfoot_pull_listview);
		// Inflated once and reused: refresh removes it, the handler adds it back, and its position
		// marks the bottom of the list for the scroll check.
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);

		data = new ArrayList<HashMap<String, Object>>();
		listAdapter = new MyGameListAdapter(this, data);

		my_pull_listview.addFooterView(lv_footer);
		my_pull_listview.setAdapter(listAdapter);
	}

	private void initListener() {
		my_pull_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshGameList();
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
				if (!data.isEmpty()) {

					boolean scrollEnd = false;
					try {
						// The footer is the last visible row only when the list is scrolled to the
						// bottom; a failing lookup is swallowed and leaves scrollEnd false.
						if (view.getPositionForView(lv_footer) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
					}

					System.out.println("sumappoint---->" + sum + "/appointcount---->"
							+ my_pull_listview.getCount());
					// getCount() includes the row at position 0 and the footer, so count - 2 is
					// the number of loaded items; e.g. sum 25 with 20 loaded gives 22 - 2 = 20 <
					// 25 and page 2 is requested, while at 25 loaded the footer is reset instead.
					if (scrollEnd && !loadingMore && ((my_pull_listview.getCount() - 2) < sum)) {

						loadingMore = true;
						// Advanced before the request; the handler steps it back if this load
						// fails, so the same page is asked for again.
						page++;
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress.setVisibility(View.VISIBLE);
						getGameList(page, DATA_LOADING);
					} else if (!loadingMore) {
						handler.sendEmptyMessage(NO_DATA_LOADING);
					}
				}
			}
		});

		my_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
					long id) {
				// Neither position 0 nor the footer maps to an item; other rows sit one position
				// after their index in data.
				if (position == 0 || view == lv_footer) {
					return;
				}
				String gameName = (String) data.get(position - 1).get("mingameName");
				// A missing name, the literal string "null" or an empty name shows the
				// parse-failure toast instead of opening a game.
				if (gameName != null && !"null".equals(gameName)&&!"".equals(gameName)) {
					// Tested first, so a name containing both substrings opens MyGame2048Activity;
					// each launched screen gets the row's "id".
					if (gameName.contains("2048")) {

						Intent mIntent = new Intent();  
	                    mIntent.putExtra("id", (String) data.get(position - 1).get("id"));  
	                    mIntent.setClass(MyGameListActivity.this,  MyGame2048Activity.class);  
	                    startActivity(mIntent);  

					} else if (gameName.contains("眼力")) {
						Intent mIntent = new Intent();
						mIntent.putExtra("url", "file:///android_asset/zqyl/index.htm");
						mIntent.putExtra("id", (String) data.get(position - 1).get("id"));  				
						mIntent.setClass(MyGameListActivity.this, GameWebViewActivity.class);
						startActivity(mIntent);
					}else {
						NoticeUtils.showToast(getApplicationContext(), R.string.not_fount_file, Toast.LENGTH_SHORT);
					}

				} else {
					NoticeUtils.showToast(getApplicationContext(), R.string.xml_parser_failed, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void refreshGameList() {
		// Taken off while data is empty; the handler adds it back on the next response, success or
		// failure.
		my_pull_listview.removeFooterView(lv_footer);
		page = 1;
		data.clear();
		listAdapter.notifyDataSetChanged();
		getGameList(page, DATA_LOADING);
	}

	private void getGameList(int page, int messageType) {
		ApiClient.getInstance(this).getGameListRequest(page, handler, messageType);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE: {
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
						// Undoes the page++ of a failed next-page load; a failed refresh leaves
						// page at 1.
						if (loadingMore && page > 1) {
							page--;
						}
						my_pull_listview.onRefreshComplete();
						lv_foot_more.setText(result.getMsg());
						lv_foot_progress.setVisibility(View.GONE);
					}
						break;
					}
					NoticeUtils.showToast(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT);
				}
				// Cleared for every response, so the next scroll to the bottom may request again.
				loadingMore = false;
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

}
