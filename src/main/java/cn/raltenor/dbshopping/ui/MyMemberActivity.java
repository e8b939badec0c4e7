/*
 * Shows the user's member cards as a paged pull-to-refresh list and opens a card's detail screen
 * when a row is tapped. A refresh clears the rows and requests page 1, and scrolling to the footer
 * requests the next page; both go through ApiClient with the shared handler as callback. The
 * handler appends each returned page to dataCampaign, the list behind the adapter, and stores the
 * server total in sumMember, which decides whether more pages exist. A tap first stores the row's
 * avileable and useable flags and then requests the detail. The detail response becomes an Intent
 * for MyInvitementDetailEWMActivity that carries those flags.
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
import cn.raltenor.dbshopping.adapter.MyCampaignMemberListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的会员--Activity
 * 
 */
public class MyMemberActivity extends BaseActivity {

	/**
	 * DATA_MEMBER_LOADING tags both refresh and next-page requests, so the handler appends in both
	 * cases. Only the refresh path empties the list before it sends its request.
	 */
	public static final int DATA_MEMBER_LOADING = 1;// 会员卡列表-初次获取网络数据
	public static final int NO_DATA_LOADING_MEMBER = 2;// 会员卡列表-暂无更多数据
	public static final int NO_DATA_LOADING_MEMBER_DETAIL = 3;//会员卡信息详情

	private PullToRefreshListView campaign_member_pull_listview;
	private List<HashMap<String, Object>> dataCampaign;
	private MyCampaignMemberListAdapter campaignListAdapter;
	// 实现listView自动在底部加载更多
	private TextView lv_foot_more;
	private ProgressBar lv_foot_progress;
	private View lv_footer;
	/**
	 * Flags of the last tapped row. They are held here until the detail response arrives and are
	 * then copied into the Intent, not taken from the response.
	 */
	private boolean avileable = true;
	private boolean useable = false;
	/**
	 * True while a list request is pending. It blocks further page requests from scroll events
	 * until the handler clears it on success or failure. The refresh path neither checks nor sets
	 * it.
	 */
	private boolean loadingMember = false;

	/**
	 * Last page requested. It is reset to 1 on refresh and stepped back when a page request fails.
	 * sumMember holds the total from the last successful list response.
	 */
	private int pageMember;
	private int sumMember;

 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymember);
		// 初始化标题
		initTitle();
		// 初始化组件
		initComponent();
		// 初始化控件监听
		initListener();
		// 执行下拉刷新（更新数据）
		campaign_member_pull_listview.clickRefresh();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.my_member), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		campaign_member_pull_listview = (PullToRefreshListView) findViewById(R.id.mymember_pull_listview);
		// The footer is inflated without a parent so it can be removed and added again. Refresh
		// removes it and the handler puts it back.
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more); 
		lv_foot_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);
		dataCampaign = new ArrayList<HashMap<String, Object>>();
		campaignListAdapter = new MyCampaignMemberListAdapter(this,dataCampaign);
		// The footer is added before setAdapter, which older ListView versions require for footer
		// views.
		campaign_member_pull_listview.addFooterView(lv_footer);
		campaign_member_pull_listview.setAdapter(campaignListAdapter);
	}

	/**
	 * 初始化控件监听
	 */
	private void initListener() {
		campaign_member_pull_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 刷新获取服务器数据
						refreshGetMemberListFromSer_campaign();
					}
				});

		// 设置滑动监听
		campaign_member_pull_listview
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						campaign_member_pull_listview.onScroll(view,
								firstVisibleItem, visibleItemCount,
								totalItemCount);
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						campaign_member_pull_listview.onScrollStateChanged(
								view, scrollState);

						// Only acts when rows exist and no page request is pending. An empty list
						// after a refresh, or a second scroll stop during a load, does nothing.
						if (!dataCampaign.isEmpty() && !loadingMember) {
							boolean loadMore = false;
							// The footer counts as reached when its position equals the last
							// visible position. Any exception from the lookup leaves loadMore
							// false.
							try {
								loadMore = (view
										.getPositionForView(lv_footer) == view
										.getLastVisiblePosition());
							} catch (Exception e) {
							}
							System.out.println("sumappoint---->" + sumMember
									+ "/appointcount---->"
									+ campaign_member_pull_listview.getCount());
							// The view count minus 2 is compared with the server total. For
							// example, with a total of 25 a count of 22 gives 20 < 25, so the next
							// page is requested; at a count of 27, 25 < 25 fails and the no-more
							// message is sent instead.
							if (loadMore
									&& (campaign_member_pull_listview.getCount() - 2) < sumMember) {
								// The page number advances before the request is sent. The failure
								// branch in the handler lowers it again.
								pageMember++;
								lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
								// 当滑动到包含ProgressBar的View且停止滑动
								lv_foot_progress.setVisibility(View.VISIBLE);// 显示加载动画
								// 调用加载更多的方法，如网络加载等
								loadingMember = true;
								getMemberListFromSer_campaign(pageMember,
										DATA_MEMBER_LOADING);
							} else {
								// With nothing left to load, the footer is only switched to the
								// no-more label through the handler.
								handler.sendEmptyMessage(NO_DATA_LOADING_MEMBER);
							}
						}
					}
				});

		// 添加列表项被单击的监听器
		campaign_member_pull_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {


					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// Position 0 is skipped and rows are read at position - 1, so list
						// positions run one ahead of dataCampaign. The footer row is skipped as
						// well.
						if (position != 0
								&& view != lv_footer) {
							avileable = (Boolean) dataCampaign
									.get(position - 1).get("avileable");
							useable = (Boolean) dataCampaign
									.get(position - 1).get("useable");
							// 请求服务器详情
							getMemberDetailFromSer_campaign(position,
									NO_DATA_LOADING_MEMBER_DETAIL);
						}
					}
				});
	}

	//************************************************ 公共方法：网络请求 ***************************************************//

	/**
	 * 刷新：获取服务器最新会员卡数据
	 */
	private void refreshGetMemberListFromSer_campaign() {
		// Because the footer is removed here, the handler's footer-count check adds it back once
		// the response arrives, whether it succeeds or fails.
		campaign_member_pull_listview.removeFooterView(lv_footer); // 重置底部控件
		pageMember = 1;
		// Rows are cleared before the request, so the page 1 rows appended by the handler replace
		// the old list rather than extend it.
		dataCampaign.clear();
		campaignListAdapter.notifyDataSetChanged();
		getMemberListFromSer_campaign(pageMember, DATA_MEMBER_LOADING);
	}

	/**
	 * 网络请求会员卡列表
	 * 
	 * @param currPage
	 *            当前页数
	 * @param messageType
	 *            这次请求的标识*/
	private void getMemberListFromSer_campaign(int currPage, int messageType) {
		ApiClient.getInstance(MyMemberActivity.this)
				.getMyCampaignMemberListDataRequest(currPage, handler,
						messageType);
	}

	/**
	 * 请求获取集合中一条会员卡的服务器详细数据
	 * 
	 * @param position
	 *            listview中第几条位置
	 * @param messageType
	 *            通知前端标识码
	 */
	private void getMemberDetailFromSer_campaign(int position, int messageType) {
		// The loading dialog is closed by hideDialog at the start of the handler's
		// RESPONSE_MESSAGE case.
		NoticeUtils.showDialog(MyMemberActivity.this, null,
				R.string.load_ing);
		ApiClient.getInstance(MyMemberActivity.this)
				.getMyCampaignMemberDataRequest(
						(String) dataCampaign.get(position - 1).get("id"),
						handler, messageType);
	}

	/** 处理网络请求结果 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case ApiClient.RESPONSE_MESSAGE:

				NoticeUtils.hideDialog();
				ReturnData data = (ReturnData) msg.obj;
				// NET_UNUSED and FAILED are handled alike. Only the messageType carried by the
				// ReturnData tells list responses from detail responses.
				if (data.getIssucess() == ReturnData.NET_UNUSED || data.getIssucess() == ReturnData.FAILED) {
					switch (data.getMessageType()) {
					case MyMemberActivity.DATA_MEMBER_LOADING:

						loadingMember = false;
						// Undoes the increment made before a next-page request, while page 1 stays
						// at 1. For example, a failed page 3 drops back to 2, and the next scroll
						// asks for page 3 again.
						if (pageMember > 1) {
							pageMember--;
						}
						// 刷新完毕
						if (campaign_member_pull_listview.getFooterViewsCount() <= 0) {
							campaign_member_pull_listview
									.addFooterView(lv_footer);
						}

						campaign_member_pull_listview.onRefreshComplete();
						// The server message replaces the footer text, so the error stays visible
						// at the bottom of the list.
						lv_foot_more.setText(data.getMsg());
						lv_foot_progress.setVisibility(View.GONE);
						break;

					case MyMemberActivity.NO_DATA_LOADING_MEMBER_DETAIL:

						NoticeUtils.showToast(getApplicationContext(),
								data.getMsg(), Toast.LENGTH_SHORT);
						break;

					default:
						break;
					}

				} else if (data.getIssucess() == ReturnData.SUCCESS) {
					List<HashMap<String, Object>> mData = data.getData();
					switch (data.getMessageType()) {
					case MyMemberActivity.DATA_MEMBER_LOADING:

						if (campaign_member_pull_listview.getFooterViewsCount() <= 0) {
							// 为了确保加上一个ListView.FooterView
							campaign_member_pull_listview
									.addFooterView(lv_footer);
						}
						loadingMember = false;
						// The total is parsed again from each page response, and the scroll
						// listener compares it with the list count.
						sumMember = Integer.parseInt(data.getTotal());

						// Appends without de-duplication. Refresh relies on the clear it did
						// earlier, and a next page relies on pageMember having advanced.
						dataCampaign.addAll(mData);
						// 刷新完毕
						campaign_member_pull_listview.onRefreshComplete();
						lv_foot_more
								.setText(R.string.pull_to_refresh_refreshing_label_no);
						lv_foot_progress.setVisibility(View.GONE);
						campaignListAdapter.notifyDataSetChanged();
						break;

					case MyMemberActivity.NO_DATA_LOADING_MEMBER_DETAIL:
						// 跳转到明细界面
						Intent appointIt = new Intent();
						appointIt.putExtra("entry", "member");
						// Only the first row of the detail response is read. Some keys are renamed
						// for the detail screen, for example tel becomes phone and qRcode becomes
						// qrCode.
						appointIt.putExtra("actStarttime", (String) mData.get(0)
								.get("actStarttimeToStr"));
						appointIt.putExtra("actEndtime", (String) mData.get(0)
								.get("actEndtimeToStr"));
						appointIt.putExtra("qrCode",
								(String) mData.get(0).get("qRcode"));
						appointIt.putExtra("gradeType",
								(String) mData.get(0).get("gradeType"));
						appointIt.putExtra("phone",
								(String) mData.get(0).get("tel"));
						appointIt.putExtra("actAddress",
								(String) mData.get(0).get("address"));
						appointIt.putExtra("avileable", avileable);
						appointIt.putExtra("useable", useable);
						appointIt.putExtra("store",
								(String) mData.get(0).get("store"));
						appointIt.setClass(MyMemberActivity.this,
								MyInvitementDetailEWMActivity.class);
						startActivity(appointIt);
						break;

					default:
						break;
					}

				}

				break;
			// Sent locally by the scroll listener, not by ApiClient. It only resets the footer and
			// leaves the dialog and the loading flag alone.
			case MyMemberActivity.NO_DATA_LOADING_MEMBER:

				lv_foot_more
						.setText(R.string.pull_to_refresh_refreshing_label_no);
				lv_foot_progress.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}

	};

}
