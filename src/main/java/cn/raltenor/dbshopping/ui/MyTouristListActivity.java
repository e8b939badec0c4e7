/*
 * Lists the scenic spots for the store id passed in the intent, fetches them from the server
 * through ApiClient, and shows them in a pull-to-refresh list with a footer status row. The
 * refresh listener runs refreshGetTouristListFromSer_campaign, which removes the footer, clears
 * the rows and requests data with DATA_LOTTERY_LOADING as the message type. ApiClient answers
 * through handler with a ReturnData object. On success, rows are appended to dataTourist, which
 * the adapter shares, and the footer shows the no-more-data label. On failure, the footer shows
 * the server's message and a toast repeats it. Tapping a row copies its fields into extras and
 * opens MyTouristDetailActivity.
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
import cn.raltenor.dbshopping.adapter.MyTouristListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 类(我的旅游的area的信息)
 */
public class MyTouristListActivity extends BaseActivity{
	
	/** 数据加载状态:但中无数据加载 */
	public static final int NO_DATA_LOADING_LOTTERY = 2;
	/** 数据加载状态:加载数据 */
	public static final int DATA_LOTTERY_LOADING = 1;
	/** 可展示的布局 */
	private PullToRefreshListView mytourist_pull_listview;
	/** 我的旅游 列表 */
	private List<HashMap<String, Object>> dataTourist;
	/** 我的旅游 适配器 */
	private MyTouristListAdapter touristListAdapter;
	/** Adapter 中 footer view 布局 */
	private View lv_footer_tourist;
	/** footer view 中的文本 */
	private TextView lv_foot_more_tourist;
	/** footer 中 进度 */
	private ProgressBar lv_foot_progress_tourist;
	/** 我的旅游 页数 */
	private int pageTourist;
	/** 我的旅游 id--pk值 */
	private String id;
	/** 给到的总数*/
	private int sumTourist;
	/** 距离 */
	private ArrayList<String> touristDistanceList;
	/** 去过景点的数据 */
	private ArrayList<String> scenicLevelList, minPriceList, scenicNameList, imgAbsolutePathList,
		openTimeList, detailList, locLongitudeList, locLatitudeList; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytourist_listview);
		initTitle();// 初始化头部标题栏
		initComponent();// 初始化控件
		// The listeners are registered before clickRefresh is called.
		initListener();// 初始化监听
		
		mytourist_pull_listview.clickRefresh();
	}
	
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_tourist_list), null, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyTouristListActivity.this.finish();
					}
				}, null, null);
	}
	
	private void initComponent() {
		
		// 获取选中的store的id--pk值
		id = getIntent().getStringExtra("storeId");
		
		// One parallel list per field, filled row by row in the handler's success branch.
		touristDistanceList = new ArrayList<String>();
		scenicLevelList = new ArrayList<String>();
		minPriceList = new ArrayList<String>();
		scenicNameList = new ArrayList<String>();
		imgAbsolutePathList = new ArrayList<String>();
		openTimeList = new ArrayList<String>();
		detailList = new ArrayList<String>();
		locLongitudeList = new ArrayList<String>();
		locLatitudeList = new ArrayList<String>();
		
		mytourist_pull_listview = (PullToRefreshListView) findViewById(R.id.mytourist_pull_listview);
		// list 带有的footer
		lv_footer_tourist = getLayoutInflater().inflate(R.layout.listview_footer, null);
		// footer 中的文本
		lv_foot_more_tourist = (TextView) lv_footer_tourist.findViewById(R.id.listview_foot_more);
		// footer 中 进度
		lv_foot_progress_tourist = (ProgressBar) lv_footer_tourist.findViewById(R.id.listview_foot_progress);
		// 我的旅游  list 初始化
		dataTourist = new ArrayList<HashMap<String, Object>>();
		// 适配器
		touristListAdapter = new MyTouristListAdapter(MyTouristListActivity.this, dataTourist);
		
		// The footer is added before setAdapter, which older Android ListView versions require.
		mytourist_pull_listview.addFooterView(lv_footer_tourist);
		mytourist_pull_listview.setAdapter(touristListAdapter);
		
	}

	private void initListener() {

		mytourist_pull_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 我的旅游中刷新数据
				refreshGetTouristListFromSer_campaign();
			}
		});
		
		mytourist_pull_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Each scroll callback is forwarded to the pull-to-refresh list, so its own scroll
				// handling still runs.
				mytourist_pull_listview.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mytourist_pull_listview.onScrollStateChanged(view, scrollState);
				// Once rows exist, every scroll-state change posts NO_DATA_LOADING_LOTTERY. That
				// resets the footer to the no-more-data label with its progress bar hidden.
				if (!dataTourist.isEmpty()) {
					try {
						int position = view.getPositionForView(lv_footer_tourist);
						int lastVisible = view.getLastVisiblePosition();
					} catch (Exception e) {
					}
					System.out.println("sumappoint---->" + sumTourist +"/appointcount---->"
					+ mytourist_pull_listview.getCount());

					handler.sendEmptyMessage(NO_DATA_LOADING_LOTTERY);
				}
			}
		});
		
		//单击列表项响应事件
		mytourist_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Position 0 is skipped and the data index is position minus one, so a tap at
				// position 3 reads dataTourist.get(2). Taps on the footer view are ignored.
				if(position !=0 && view != lv_footer_tourist ){
					Intent it = new Intent();
					// These keys match the ones MyTouristDetailActivity reads. A row value that is
					// not a String throws ClassCastException at this cast.
					it.putExtra("scenicName", (String)dataTourist.get(position-1).get("scenicName"));
					it.putExtra("imgAbsolutePath", (String)dataTourist.get(position-1).get("imgAbsolutePath"));
					it.putExtra("minPrice", (String)dataTourist.get(position-1).get("minPrice"));
					it.putExtra("scenicLevel", (String)dataTourist.get(position-1).get("scenicLevel"));
					it.putExtra("openTime", (String)dataTourist.get(position-1).get("openTime"));
					it.putExtra("detail", (String)dataTourist.get(position-1).get("detail"));
					it.putExtra("locLongitude", (String)dataTourist.get(position-1).get("locLongitude"));
					it.putExtra("locLatitude", (String)dataTourist.get(position-1).get("locLatitude"));
					it.setClass(MyTouristListActivity.this, MyTouristDetailActivity.class);
					startActivity(it);
				}
			}
		});

	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case NO_DATA_LOADING_LOTTERY:
				lv_foot_more_tourist.setText(R.string.pull_to_refresh_refreshing_label_no);
				lv_foot_progress_tourist.setVisibility(View.GONE);
				break;

			// This is the reply posted by ApiClient; msg.obj carries the ReturnData.
			case ApiClient.RESPONSE_MESSAGE:

				// 从返回的信息中取出对象
				ReturnData returnData = (ReturnData) msg.obj;

				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					case DATA_LOTTERY_LOADING:
						// 上架服务端没有数据
						if (mytourist_pull_listview.getFooterViewsCount() <= 0) {
							mytourist_pull_listview.addFooterView(lv_footer_tourist);
						}
						mytourist_pull_listview.onRefreshComplete();
						lv_foot_more_tourist.setText(returnData.getMsg());
						lv_foot_progress_tourist.setVisibility(View.GONE);
						
						break;

					}
					// The toast appears on any failed reply, whatever its message type.
					NoticeUtils.showToast(getApplicationContext(),
							returnData.getMsg(), Toast.LENGTH_SHORT);

				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {

					returnData.getData();

					// The new rows come from getOtherData as maps keyed by field name.
					List<HashMap<String, Object>> tempTourist = returnData
					.getOtherData();

					switch (returnData.getMessageType()) {

					case DATA_LOTTERY_LOADING:
						if (mytourist_pull_listview.getFooterViewsCount() <= 0) {
							mytourist_pull_listview.addFooterView(lv_footer_tourist);
						}
						
						sumTourist=0;

						// New rows are appended to the same list the adapter holds, so
						// notifyDataSetChanged below displays them.
						dataTourist.addAll(tempTourist);
						// The loop walks every row now in dataTourist, not just the new ones, and
						// appends each field to its parallel list. With 10 rows present, each list
						// grows by 10.
						for(int i=0; i<dataTourist.size(); i++){
							touristDistanceList.add((String) dataTourist.get(i).get("distance"));
							scenicLevelList.add((String) dataTourist.get(i).get("scenicLevel"));
							minPriceList.add((String) dataTourist.get(i).get("minPrice"));
							scenicNameList.add((String) dataTourist.get(i).get("scenicName"));
							imgAbsolutePathList.add((String) dataTourist.get(i).get("imgAbsolutePath"));
							openTimeList.add((String) dataTourist.get(i).get("openTime"));
							detailList.add((String) dataTourist.get(i).get("detail"));
							locLongitudeList.add((String) dataTourist.get(i).get("locLongitude"));
							locLatitudeList.add((String) dataTourist.get(i).get("locLatitude"));
						}
						mytourist_pull_listview.onRefreshComplete();
						lv_foot_more_tourist.setText(R.string.pull_to_refresh_refreshing_label_no);
						lv_foot_progress_tourist.setVisibility(View.GONE);
						touristListAdapter.notifyDataSetChanged();

						break;

					}

				}
				break;
			}
		}
	};

	
	/**  下拉刷新  */
	private void refreshGetTouristListFromSer_campaign() {
		
		// The footer stays hidden while the refresh is in flight; the handler adds it back.
		mytourist_pull_listview.removeFooterView(lv_footer_tourist);
		pageTourist = 1;
		// Clearing and notifying immediately empties the visible list while the request is
		// pending.
		dataTourist.clear();
		touristListAdapter.notifyDataSetChanged();

		getTouristListFromSer_campaign(pageTourist, DATA_LOTTERY_LOADING);
	}
	
	/**  选中的area的列表信息  */
	private void getTouristListFromSer_campaign(int page, int messageType) {
		// The handler and message type are passed along. The handler acts only on replies whose
		// type is DATA_LOTTERY_LOADING.
		ApiClient.getInstance(MyTouristListActivity.this).getTouristDataRequest(id,
		handler, messageType);
	}
	
}
