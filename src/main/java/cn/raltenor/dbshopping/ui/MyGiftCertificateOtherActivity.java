/*
 * Shows the list returned by getMyGiftCertificateListOtherRequest in a pull-to-refresh list that
 * loads in a single request. onCreate builds the title, list and footer, installs the listeners,
 * then asks the list to refresh. refreshGetGiftListFromSer clears data, and getGiftListFromSer
 * sends the request with the shared handler. The handler appends the returned items, or shows the
 * server message on failure. Scrolling never requests more data; once the list has items it only
 * resets the footer.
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
import cn.raltenor.dbshopping.adapter.MyGiftCertificateListAdapterOther;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGiftCertificateOtherActivity extends BaseActivity {

	public static final int DATA_LOADING = 0x01;
	public static final int NO_DATA_LOADING = 0x02;

	private PullToRefreshListView my_pull_listview;
	private View lv_footer;
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	private List<HashMap<String, Object>> data; // 页面列表数据源
	private MyGiftCertificateListAdapterOther listAdapter;
	private int page;
	private int sum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mygiftcertificate_listview_other);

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
				getString(R.string.the_electronic_coupons_use_subsidiary), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		my_pull_listview = (PullToRefreshListView) findViewById(R.id.mygiftce_pull_listview);
		// Inflated once and reused; refresh removes it and the handler adds it back.
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);

		data = new ArrayList<HashMap<String, Object>>();
		listAdapter = new MyGiftCertificateListAdapterOther(this, data);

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
				// While data is empty, for instance before the first response, scrolling leaves
				// the footer untouched.
				if (!data.isEmpty()) {  

					try {
						view.getPositionForView(lv_footer);
						view.getLastVisiblePosition();
					} catch (Exception e) {
					}

					System.out.println("sumappoint---->" + sum + "/appointcount---->"
							+ my_pull_listview.getCount());
					// this list is not paged; always show the "no more data" footer
					handler.sendEmptyMessage(NO_DATA_LOADING);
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
		// Removed while data is empty; the handler re-adds it on the next response, success or
		// failure.
		my_pull_listview.removeFooterView(lv_footer);
		page = 1;
		data.clear();
		listAdapter.notifyDataSetChanged();
		getGiftListFromSer(DATA_LOADING);
	}

	private void getGiftListFromSer( int messageType) {
		// No page number is sent, so each refresh fetches the whole list in one request.
		ApiClient.getInstance(this).getMyGiftCertificateListOtherRequest( handler, messageType);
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
							// A non-numeric total makes parseInt throw NumberFormatException
							// before the items are added.
							sum = Integer.parseInt(result.getTotal());
							data.addAll(temp);
							// Ends the pull-to-refresh state begun by the refresh; the failure
							// branch calls it too, so a failed load also ends it.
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
						// The footer keeps the server's failure message until a scroll resets it;
						// no page is stepped back because requests carry no page.
						lv_foot_more.setText(result.getMsg());
						lv_foot_progress.setVisibility(View.GONE);
					}
						break;
					}
					NoticeUtils.showToast(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT);
				}
			}
				break;
			// Posted by the scroll listener; it changes only the footer and leaves data untouched.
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
