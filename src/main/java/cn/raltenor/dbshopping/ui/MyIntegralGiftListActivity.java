/*
 * Lists the user's points-gift orders page by page in a pull-to-refresh list. The first
 * clickRefresh and every pull reset to page 1 and request it again, while scrolling the footer
 * into view requests the next page as long as the loaded row count is below the server total. Each
 * request goes through ApiClient with the shared handler. The reply turns each order and its items
 * into one flat map per row in mList, which backs the adapter. Tapping a row sends that map to the
 * detail screen for a result, and a confirmed return updates the row's status in place.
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
import cn.raltenor.dbshopping.adapter.MyIntegralGiftListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的积分礼品订单
 * 
 */
public class MyIntegralGiftListActivity extends BaseActivity {

	private MyIntegralGiftListAdapter giftListAdapter;
	private List<HashMap<String, Object>> mList;
	private PullToRefreshListView gift_lv;
	private View lv_footer;// 底部加载数据视图
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;

	/**
	 * Current page: set to 1 on refresh, incremented by scroll loading, and decremented by a
	 * failed reply when it is above 1.
	 */
	private int page;
	/**
	 * True from a scroll-triggered request until any RESPONSE_MESSAGE arrives, and blocks a second
	 * page request meanwhile; the refresh path does not set it.
	 */
	private boolean isLoadingMore;
	/**
	 * Server total of orders: 10 before the first reply, then the reply's total, or 0 when the
	 * reply says there are no orders. It is compared with the loaded row count to decide whether
	 * another page exists.
	 */
	private int sum = 10; // 总条数
	/**
	 * Sent with each request and echoed back by ReturnData.getMessageType(); replies are only
	 * handled for DATA_LOADING, while NO_DATA_LOADING is sent locally to show the no-more footer
	 * text.
	 */
	public static final int DATA_LOADING = 1;// 正常列表
	public static final int NO_DATA_LOADING = 2;// 没有更多
	/**
	 * Receives each order's item list in the order replies arrive; the row maps hold the same
	 * lists under orderItemsDetails.
	 */
	private List<ArrayList<HashMap<String, Object>>> mOrderItemsList;// 存放多个礼包item的list

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_gift_list);
		initTitle();
		initComponent();
		initListener();
		// Called last, once the adapter and listeners are in place.
		gift_lv.clickRefresh();
	}

	/**
	 * 从订单详情页面接收数据，并刷新
	 * 
     */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 201 is the request code used when the detail screen is opened, and the returned position
		// is already zero-based, so it indexes mList directly.
		if (data != null && requestCode == 201) {
			int position = data.getIntExtra("position", -1);
			boolean beConfirmOrder = data.getBooleanExtra("beConfirmOrder",
					false);
			if (beConfirmOrder && position != -1) {
				// Only a confirmed order changes: its row status becomes "3" and the adapter
				// redraws, and any other result leaves the list as it is.
				mList.get(position).put("orderStatus", "3");
				giftListAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initTitle() {
		View view = this.findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_integral_gift_list), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();

					}
				}, null, null);
	}

	private void initComponent() {
		mOrderItemsList = new ArrayList<ArrayList<HashMap<String, Object>>>();

		// One footer is inflated and reused: a refresh removes it, and it is added back when a
		// reply arrives.
		lv_footer = this.getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		lv_foot_more = (TextView) lv_footer
				.findViewById(R.id.listview_foot_more);
		lv_foot_progress = (ProgressBar) lv_footer
				.findViewById(R.id.listview_foot_progress);

		mList = new ArrayList<HashMap<String, Object>>();

		gift_lv = (PullToRefreshListView) this.findViewById(R.id.gift_lv);
		giftListAdapter = new MyIntegralGiftListAdapter(
				getApplicationContext(), mList);
		gift_lv.addFooterView(lv_footer);
		gift_lv.setAdapter(giftListAdapter);
	}

	private void initListener() {
		gift_lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshGetGiftListFromSer();

			}
		});

		// 滚动监听
		gift_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				gift_lv.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				gift_lv.onScrollStateChanged(view, scrollState);
				// 底部加载数据
				if (!mList.isEmpty() && !isLoadingMore) {
					boolean scrollEnd = false;
					try {
						// The footer at the last visible position means the user reached the end;
						// if getPositionForView throws, that counts as not at the end.
						if (view.getPositionForView(lv_footer) == view
								.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;

					}

					System.out.println("sumappoint---->" + sum
							+ "/appointcount---->" + gift_lv.getCount());
					// Example: with sum 25 and 20 rows loaded, getCount() is 22 and 22 - 2 = 20 <
					// 25, so the next page is requested; at 25 rows the else branch shows the
					// no-more text instead.
					if (scrollEnd
							&& gift_lv.getCount() - 2 < sum) {// 最后一个为footerview,所以减2
						// The page number advances before the request and is rolled back if
						// the request fails.
						page++;
						isLoadingMore = true;
						lv_foot_more
								.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress.setVisibility(View.VISIBLE);
						// 加载数据
						getGiftListFromSer(page, DATA_LOADING);

					} else {
						handler.sendEmptyMessage(NO_DATA_LOADING);
					}

				}

			}
		});
		
		//listview的点击事件
		gift_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the list's leading item, so rows start at 1 and the mList index is
				// position - 1; taps on the footer are ignored.
				if(position != 0 && view!= lv_footer){
					
					Intent intent = new Intent();
					intent.putExtra("position", (position-1));
					intent.putExtra("consignee", (String)mList.get(position-1).get("consignee"));
					intent.putExtra("consigneeAddress", (String)mList.get(position-1).get("consigneeAddress"));
					intent.putExtra("consigneeMobile", (String)mList.get(position-1).get("consigneeMobile"));
					intent.putExtra("shippingWay", (String)mList.get(position-1).get("shippingWay"));
					intent.putExtra("shippingFee", (String)mList.get(position-1).get("shippingFee"));
					intent.putExtra("orderNo", (String)mList.get(position-1).get("orderNo"));
					intent.putExtra("createTimeToStr", (String)mList.get(position-1).get("createTimeToStr"));
					intent.putExtra("orderStatus", (String)mList.get(position-1).get("orderStatus"));
					intent.putExtra("codeValidate", (String)mList.get(position-1).get("codeValidate"));
					intent.putExtra("totalAmount", (String)mList.get(position-1).get("totalAmount"));
					
					// The item list the handler stored for this order, unpacked into parallel
					// string lists in which index i of every list describes the same item.
					ArrayList<HashMap<String, Object>> listOrderItem = (ArrayList<HashMap<String, Object>>) mList.get(position-1).get("orderItemsDetails");
					
					ArrayList<String> storeNameList = new ArrayList<String>();
					ArrayList<String> giftNameList = new ArrayList<String>();
					ArrayList<String> giftPriceList = new ArrayList<String>();
					ArrayList<String> giftNumList = new ArrayList<String>();
					ArrayList<String> giftImgList = new ArrayList<String>();
					ArrayList<String> giftTakeableList = new ArrayList<String>();
					
					for(int i = 0 ; i < listOrderItem.size() ; i++){
						storeNameList.add((String)listOrderItem.get(i).get("storeName"));
						giftNameList.add((String)listOrderItem.get(i).get("giftName"));
						// The item's points value is sent in giftPriceList.
						giftPriceList.add((String)listOrderItem.get(i).get("giftIntegral"));
						giftNumList.add((String)listOrderItem.get(i).get("quantity"));
						giftImgList.add((String)listOrderItem.get(i).get("img"));
						giftTakeableList.add((String)listOrderItem.get(i).get("takeable"));
					}
					intent.putExtra("storeNameList", storeNameList);
					intent.putExtra("giftNameList", giftNameList);
					intent.putExtra("giftPriceList", giftPriceList);
					intent.putExtra("giftNumList", giftNumList);
					intent.putExtra("giftImgList", giftImgList);
					intent.putExtra("giftTakeableList", giftTakeableList);
							
					intent.setClass(MyIntegralGiftListActivity.this, MyIntegralGiftDetail.class);
					// Request code 201 brings the result back to onActivityResult.
					startActivityForResult(intent, 201);
					
				}
				
			}
		});

	}

	/**
	 * 刷新数据
	 * 
     */
	private void refreshGetGiftListFromSer() {
		// 调用数据接口
		gift_lv.removeFooterView(lv_footer);// 重置Footer视图
		// Paging restarts at 1 and the rows are emptied before the request, so the reply's orders
		// are not appended to the old ones.
		page = 1;
		mList.clear();
		giftListAdapter.notifyDataSetChanged();
		getGiftListFromSer(page, DATA_LOADING);
	}

	/**
	 *
	 * @param page
	 * @param messageType
	 */
	private void getGiftListFromSer(int page, int messageType) {
		ApiClient.getInstance(this).getMyOrderListRequest(page + "", handler,
				messageType);

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Replies from ApiClient arrive here, and isLoadingMore is cleared on success and
			// failure alike so that scrolling can request again.
			case ApiClient.RESPONSE_MESSAGE:
				isLoadingMore = false;
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						// Puts back the footer that a refresh removed; the count check keeps it
						// from being added twice.
						if (gift_lv.getFooterViewsCount() <= 0) {
							gift_lv.addFooterView(lv_footer);
						}
						gift_lv.onRefreshComplete();
						if (page > 1) {
							page--;
						}
						// The footer shows the server or network message in place of the loading
						// text.
						lv_foot_more.setText(returnData.getMsg());
						lv_foot_progress.setVisibility(View.GONE);

						break;
					}

				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> temp = returnData.getData();

					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						if (gift_lv.getFooterViewsCount() <= 0) {
							gift_lv.addFooterView(lv_footer);
						}

						// The first data entry's hasOrder string decides whether orders exist, and
						// Boolean.parseBoolean gives false for null or for anything other than
						// "true" in any case.
						boolean hasorder = Boolean.parseBoolean((String) temp
								.get(0).get("hasOrder"));
						if (hasorder) {
							// getTotal must be a numeric string, or Integer.parseInt throws
							// NumberFormatException.
							sum = Integer.parseInt(returnData.getTotal());

							List<HashMap<String, Object>> tempOther = returnData
									.getOtherData();

							// Each otherData entry holds an "order" map and an "orderItems" list.
							// The fields the adapter and the detail screen read are copied into
							// one flat map per row and appended, so a later page lands after the
							// earlier ones.
							for (int i = 0; i < tempOther.size(); i++) {

								HashMap<String, Object> mapOrder = (HashMap<String, Object>) tempOther
										.get(i).get("order");

								ArrayList<HashMap<String, Object>> listOrderItem = (ArrayList<HashMap<String, Object>>) tempOther
										.get(i).get("orderItems");
								
								mOrderItemsList.add(listOrderItem);

								HashMap<String, Object> mapAdapter = new HashMap<String, Object>();
								
								mapAdapter.put("orderStatus", mapOrder.get("orderStatus"));
								mapAdapter.put("createTimeToStr", mapOrder.get("createTimeToStr"));
								mapAdapter.put("totalAmount", mapOrder.get("totalAmount"));
								mapAdapter.put("consignee", mapOrder.get("consignee"));
								mapAdapter.put("consigneeAddress", mapOrder.get("consigneeAddress"));
								mapAdapter.put("consigneeMobile", mapOrder.get("consigneeMobile"));
								mapAdapter.put("shippingWay", mapOrder.get("shippingWay"));
								mapAdapter.put("shippingFee", mapOrder.get("shippingFee"));
								mapAdapter.put("orderNo", mapOrder.get("orderNo"));
								mapAdapter.put("codeValidate", mapOrder.get("codeValidate"));
								mapAdapter.put("orderItemsDetails", listOrderItem);
								
								mList.add(mapAdapter);

							}

						} else {
							// With no orders, sum 0 makes the scroll check fail, so scrolling to
							// the end only shows the no-more text.
							sum = 0;
						}

						gift_lv.onRefreshComplete();
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label_no);
						lv_foot_progress.setVisibility(View.GONE);

						giftListAdapter.notifyDataSetChanged();

						break;

					}

				}

				break;

			// Sent locally when scrolling reaches the end and nothing more can be loaded.
			case NO_DATA_LOADING:
				lv_foot_more
						.setText(R.string.pull_to_refresh_refreshing_label_no);
				lv_foot_progress.setVisibility(View.GONE);


				break;

			}

		};
	};

}
