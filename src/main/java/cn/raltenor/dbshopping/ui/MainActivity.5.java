package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.CampaignAppointListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignMemberListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignNewsListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.widget.BannerViewPager;
import cn.raltenor.dbshopping.widget.ChildViewPager;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public class MainActivity extends BaseActivity {

	// header
	private LinearLayout mHeadLayout;
	private TextView mTxtLeft;
	private ImageView mImgLeft;
	private TextView mTxtTitle;
	private ImageView mImgCenter;
	private TextView mTxtRight;
	private ImageView mImgRight;

	// campaign radiogroup
	private Button campaign_btn_news;
	private Button campaign_btn_campaign;
	private Button campaign_btn_appoitment;

	// campaign listview
	private PullToRefreshListView campaign_news_pull_listview;
	private PullToRefreshListView campaign_member_pull_listview;
	private PullToRefreshListView campaign_appoint_pull_listview;

	// banner
	private LinearLayout banner_dot_layout_campaign;
	private ChildViewPager viewPager_campaign;
	private ArrayList<Integer> imgLocal_campaign;
	private ArrayList<String> imgUrlList;
	private ArrayList<String> imgIdList;
	private ArrayList<String> imgTitleList;

	// lazyloading
	private View lv_footer;
	private View lv_footer_member;
	private View lv_footer_appoint;

	private TextView lv_foot_more;
	private TextView lv_foot_more_member;
	private TextView lv_foot_more_appoint;
	private ProgressBar lv_foot_progress;
	private ProgressBar lv_foot_progress_member;
	private ProgressBar lv_foot_progress_appoint;

	// 下拉刷新tab颜色
	private ColorStateList csl; // 设置颜色
	private ColorStateList csl_hover; // 悬停颜色

	// Campaign variable
	private int pageNews; // 当前显示页數
	private int sumNews; // 所有信息
	private boolean dataNewsLoading; // 正在加载消息
	private List<HashMap<String, Object>> dataCampaignNews; // 活动消息的数据
	private CampaignNewsListAdapter campaignNewsListAdapter; // 活动消息的adapter

	private int pageMember; // 当前显示页數
	private int sumMember; // 所有信息
	private boolean dataMemberLoading; // 正在加载消息
	private List<HashMap<String, Object>> dataCampaignMember;
	private CampaignMemberListAdapter campaignMemberListAdapter;

	private int pageAppoint; // 当前显示页數
	private int sumAppoint; // 所有信息
	private boolean dataAppointLoading; // 正在加载消息
	private boolean dataAppointPageFront; // 活动邀请列表是否在前台显示
	private List<HashMap<String, Object>> dataCampaignAppoint; // 活动邀请的数据
	private CampaignAppointListAdapter campaignAppointListAdapter; // 活动邀请的adapter

	private Handler handlerCampaign;

	// cyber_buy pop
	private boolean isOrderAsc; // 筛选排序
	private boolean isClickSort; // false others true price

	private String storeSelectedId; // 选择商场的id

	// 活动页面的按钮、列表监听
	private void initCampaignListener() {
		campaign_btn_news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				campaign_btn_news
						.setBackgroundResource(R.drawable.campaign_btn_hover_bg);
				campaign_btn_news.setTextColor(csl_hover);
				campaign_btn_campaign
						.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_campaign.setTextColor(csl);
				campaign_btn_appoitment
						.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_appoitment.setTextColor(csl);

				campaign_news_pull_listview.setVisibility(View.VISIBLE);
				campaign_member_pull_listview.setVisibility(View.GONE);
				campaign_appoint_pull_listview.setVisibility(View.GONE);
				// Only the appoint tab sets this true, so the flag records whether the appoint
				// list is the one on screen.
				dataAppointPageFront = false;
				// A tab auto-refreshes only the first time it has nothing to show. Repeated taps
				// while a load is running, or once data is present, do not send duplicate
				// requests.
				if (dataCampaignNews.size() == 0 && !dataNewsLoading)
					campaign_news_pull_listview.clickRefresh();
			}
		});
		campaign_btn_campaign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				campaign_btn_campaign
						.setBackgroundResource(R.drawable.campaign_btn_hover_bg);
				campaign_btn_campaign.setTextColor(csl_hover);
				campaign_btn_appoitment
						.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_appoitment.setTextColor(csl);
				campaign_btn_news.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_news.setTextColor(csl);

				campaign_news_pull_listview.setVisibility(View.GONE);
				campaign_member_pull_listview.setVisibility(View.VISIBLE);
				campaign_appoint_pull_listview.setVisibility(View.GONE);
				dataAppointPageFront = false;
				if (dataCampaignMember.size() == 0 && !dataMemberLoading)
					campaign_member_pull_listview.clickRefresh();

			}
		});
		campaign_btn_appoitment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				campaign_btn_appoitment
						.setBackgroundResource(R.drawable.campaign_btn_hover_bg);
				campaign_btn_appoitment.setTextColor(csl_hover);
				campaign_btn_news.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_news.setTextColor(csl);
				campaign_btn_campaign
						.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_campaign.setTextColor(csl);

				campaign_news_pull_listview.setVisibility(View.GONE);
				campaign_member_pull_listview.setVisibility(View.GONE);
				campaign_appoint_pull_listview.setVisibility(View.VISIBLE);
				dataAppointPageFront = true;
				if (dataCampaignAppoint.size() == 0 && !dataAppointLoading)
					campaign_appoint_pull_listview.clickRefresh();
			}
		});

		// 活动消息listview刷新
		campaign_news_pull_listview
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						refreshGetNewsListFromSer_campaign();
					}
				});

		// 活动开动问場listview刷新
		campaign_member_pull_listview
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						refreshGetMemberListFromSer_campaign();
					}
				});

		// 活动征求listview刷新
		campaign_appoint_pull_listview
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						refreshGetAppointListFromSer_campaign();
					}
				});

		// 活动消息刷新滚动事件
		campaign_news_pull_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Setting this listener replaces any earlier one on the list, so scroll events are
				// passed on to the list itself before the paging check.
				campaign_news_pull_listview.onScrollStateChanged(view,
						scrollState);
				if (!dataCampaignNews.isEmpty()) {
					boolean canAdd = false;
					// 数据是否滑动到最低部
					try {
						// This is true only when the footer is the last visible row, meaning the
						// user has scrolled to the very end. If the footer is not attached, the
						// lookup gives no matching position, and the exception is swallowed so
						// canAdd stays false.
						if (view.getPositionForView(lv_footer) == view
								.getLastVisiblePosition())
							canAdd = true;
					} catch (Exception e) {
					}
					System.out.println("sumnews---->" + sumNews + "/newscount---->"
							+ campaign_news_pull_listview.getCount());

					// 滑动到底部且还有数据时加载下一页
					if (canAdd && campaign_news_pull_listview.getCount() - 2 < sumNews) {
						++pageNews;
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress.setVisibility(View.VISIBLE);
						// Message type 1 is the same one the pull refresh uses, so the handler
						// treats a next page and a first page alike. The page is advanced before
						// the request is sent.
						getNewsListFromSer_campaign(pageNews, 1);
					} else {
						// This runs when not at the bottom or when all sumNews rows are present.
						// Message 2 (6 for member, 7 for appoint) tells handlerCampaign there is
						// no page to fetch.
						handlerCampaign.sendEmptyMessage(2);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				campaign_news_pull_listview.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});

		// 活动开动问場刷新滚动事件
		campaign_member_pull_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				campaign_member_pull_listview.onScrollStateChanged(view,
						scrollState);
				if (!dataCampaignMember.isEmpty()) {
					boolean canAdd = false;
					// 数据是否滑动到最低部
					try {
						if (view.getPositionForView(lv_footer_member) == view
								.getLastVisiblePosition())
							canAdd = true;
					} catch (Exception e) {
					}
					System.out.println("summember---->" + sumMember
							+ "/membercount---->"
							+ campaign_member_pull_listview.getCount());

					// 滑动到底部且还有数据时加载下一页
					if (canAdd
							&& campaign_member_pull_listview.getCount() - 2 < sumMember) {
						++pageMember;
						lv_foot_more_member
								.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress_member.setVisibility(View.VISIBLE);
						// Member pages use message type 4, the same as its pull refresh, so
						// handlerCampaign can tell member results apart from news (1) and appoint
						// (5).
						getMemberListFromSer_campaign(pageMember, 4);
					} else {
						handlerCampaign.sendEmptyMessage(6);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				campaign_member_pull_listview.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});

		// 活动邀请刷新滚动事件
		campaign_appoint_pull_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				campaign_appoint_pull_listview.onScrollStateChanged(view,
						scrollState);
				if (!dataCampaignAppoint.isEmpty()) {
					boolean canAdd = false;
					// 数据是否滑动到最低部
					try {
						if (view.getPositionForView(lv_footer_appoint) == view
								.getLastVisiblePosition())
							canAdd = true;
					} catch (Exception e) {
					}
					System.out.println("sumappoint---->" + sumAppoint
							+ "/appointcount---->"
							+ campaign_appoint_pull_listview.getCount());

					// 滑动到底部且还有数据时加载下一页
					if (canAdd
							&& campaign_appoint_pull_listview.getCount() - 2 < sumAppoint) {
						++pageAppoint;
						lv_foot_more_appoint
								.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress_appoint.setVisibility(View.VISIBLE);
						// Appoint pages use message type 5. The request also carries
						// storeSelectedId, so the results depend on the currently selected store.
						getAppointListFromSer_campaign(pageAppoint, 5);
					} else {
						handlerCampaign.sendEmptyMessage(7);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				campaign_appoint_pull_listview.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});

		// 活动消息点击
		campaign_news_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the header row and lv_footer is the load-more footer. Neither has
				// an entry in dataCampaignNews, so only data rows open a detail page.
				if (position != 0 && view != lv_footer) {
					intentSkipNews(dataCampaignNews, position);
				}
			}
		});

		// 活动开动问场点击
		campaign_member_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position != 0 && view != lv_footer_member) {
					intentSkipMembers(dataCampaignMember, position);
				}
			}
		});

		// 活动征求点击
		campaign_appoint_pull_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position != 0 && view != lv_footer_appoint) {
					intentSkipInvites(dataCampaignAppoint, position);
				}
				
			}
		});

	}

	/**
	 * 点击实现页面的跳转(活动消息)
	 * 
	 * @param data
	 * @param position
	 */
	private void intentSkipNews(List<HashMap<String, Object>> data, int position) {
		Intent intent = new Intent();
		// Row 0 of the list is the header, so list position p maps to data index p - 1. Position 0
		// is filtered out by the click listener, so the index is never -1.
		intent.putExtra("id", (String) data.get(position - 1).get("id"));
		intent.putExtra("activity_title",
				getString(R.string.campaign_title_news_detail));
		intent.putExtra("shared_title", (String) data.get(position - 1).get("title"));
		intent.setClass(getApplicationContext(),
				CampaignNewsDetailWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * 点击实现页面的跳转(活动征求)
	 * 
	 * @param data
	 * @param position
	 */
	private void intentSkipInvites(List<HashMap<String, Object>> data, int position) {
		Intent intent = new Intent();
		intent.putExtra("id", (String) data.get(position - 1).get("id"));
		// Invites send type 10 and members send type 9. Both open the same detail activity, which
		// receives the type to tell them apart.
		intent.putExtra("type", 10);
		intent.putExtra("activity_title",
				getString(R.string.campaign_title_appoitment_detail));
		intent.putExtra("shared_title", (String) data.get(position - 1).get("title"));
		intent.putExtra("actStarttime",
				(String) data.get(position - 1).get("activityStarttime"));
		intent.putExtra("actEndtime",
				(String) data.get(position - 1).get("activityEndtime"));
		intent.putExtra("thumbSavedPath",
				(String) data.get(position - 1).get("thumbSavedPath"));
		intent.putExtra("actAddress", (String) data.get(position - 1).get("actAddress"));
		intent.putExtra("descript", (String) data.get(position - 1).get("descript"));
		intent.putExtra("phone", (String) data.get(position - 1).get("phone"));
		intent.putExtra("attendCardTypeSel",
				(String) data.get(position - 1).get("attendCardTypeSel"));
		intent.putExtra("signinResult",
				(Boolean) data.get(position - 1).get("signinResult"));
		// For invites, the extra named actResult is filled from the inviteResult key, not
		// actResult as in intentSkipMembers.
		intent.putExtra("actResult",
				(Boolean) data.get(position - 1).get("inviteResult"));
		// The store id is read when the row is clicked, so the detail page gets the store selected
		// at that moment.
		intent.putExtra("storeId", storeSelectedId);
		intent.putExtra("url", (String) data.get(position - 1).get("url"));
		intent.putExtra("gotoWeixinUrl",
				(String) data.get(position - 1).get("gotoWeixinUrl"));
		intent.setClass(getApplicationContext(),
				CampaignInvitementOrMemberDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * 点击实现页面的跳转(活动开动问场)
	 * 
	 * @param data
	 * @param position
	 */
	private void intentSkipMembers(List<HashMap<String, Object>> data, int position) {
		Intent intent = new Intent();
		intent.putExtra("id", (String) data.get(position - 1).get("id"));
		intent.putExtra("type", 9);
		intent.putExtra("activity_title",
				getString(R.string.campaign_title_campaign_detail));
		// Member rows take their shared title from actName, while news and invite rows use title.
		intent.putExtra("shared_title",
				(String) data.get(position - 1).get("actName"));
		intent.putExtra("actStarttime",
				(String) data.get(position - 1).get("actStarttime"));
		intent.putExtra("actEndtime",
				(String) data.get(position - 1).get("actEndtime"));
		intent.putExtra("thumbSavedPath",
				(String) data.get(position - 1).get("thumbSavedPath"));
		intent.putExtra("actAddress", (String) data.get(position - 1).get("actAddress"));
		intent.putExtra("descript", (String) data.get(position - 1).get("descript"));
		intent.putExtra("phone", (String) data.get(position - 1).get("phone"));
		intent.putExtra("attendCardTypeSel",
				(String) data.get(position - 1).get("attendCardTypeSel"));
		intent.putExtra("signinResult",
				(Boolean) data.get(position - 1).get("signinResult"));
		intent.putExtra("actResult", (Boolean) data.get(position - 1).get("actResult"));
		intent.putExtra("url", (String) data.get(position - 1).get("url"));
		intent.putExtra("gotoWeixinUrl",
				(String) data.get(position - 1).get("gotoWeixinUrl"));
		intent.putExtra("storeId", storeSelectedId);
		intent.setClass(getApplicationContext(),
				CampaignInvitementOrMemberDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * 初始化ViewPager(活动新闻)
	 */
	private void initCampaignViewPager(ArrayList<String> mlist,
			ArrayList<String> mIdlist, ArrayList<String> mTitlelist) {
		viewPager_campaign = (ChildViewPager) findViewById(R.id.NewsTabpager_campaign);
		banner_dot_layout_campaign = (LinearLayout) findViewById(R.id.banner_dot_layout_campaign);
		// 本地banner
		imgLocal_campaign = new ArrayList<Integer>();
		imgLocal_campaign.add(R.drawable.banner_main_one);
		imgLocal_campaign.add(R.drawable.banner_main_two);
		imgLocal_campaign.add(R.drawable.banner_main_three);
		imgLocal_campaign.add(R.drawable.banner_main_four);
		// The banner is built from the imgUrlList, imgIdList and imgTitleList fields, not from the
		// method parameters. These fields must be filled before this call, and imgUrlList must not
		// be null because its size is read here.
		BannerViewPager mBannerViewPager_news = new BannerViewPager(this,
				viewPager_campaign, banner_dot_layout_campaign, imgUrlList,
				imgUrlList.size(), null, 0, handlerCampaign, 0, R.drawable.point,
				R.drawable.point2, true, imgIdList, imgTitleList);
		mBannerViewPager_news.initViewPager();
	}

	private void refreshGetNewsListFromSer_campaign() {
		// The footer is removed so the scroll check cannot match it while the list is empty. The
		// flag is set before the request so a tab tap during loading does not start a second one.
		campaign_news_pull_listview.removeFooterView(lv_footer);
		// 刷新的時候
		dataNewsLoading = true;
		pageNews = 1;

		// The data is cleared and the adapter notified before the request. Page 1 then lands in an
		// empty list instead of being appended to stale rows.
		dataCampaignNews.clear();
		campaignNewsListAdapter.notifyDataSetChanged();

		getNewsListFromSer_campaign(pageNews, 1);
	}

	private void refreshGetMemberListFromSer_campaign() {
		campaign_member_pull_listview.removeFooterView(lv_footer_member);
		// 刷新的時候
		dataMemberLoading = true;
		pageMember = 1;

		dataCampaignMember.clear();
		campaignMemberListAdapter.notifyDataSetChanged();

		getMemberListFromSer_campaign(pageMember, 4);
	}

	private void refreshGetAppointListFromSer_campaign() {
		campaign_appoint_pull_listview.removeFooterView(lv_footer_appoint);
		// 刷新的時候
		dataAppointLoading = true;
		pageAppoint = 1;

		dataCampaignAppoint.clear();
		campaignAppointListAdapter.notifyDataSetChanged();

		getAppointListFromSer_campaign(pageAppoint, 5);
	}

	/**
	 * 
	 * 消息中心
	 * 
	 */
	private void getNewsListFromSer_campaign(int page, final int messageType) {
		// messageType is passed through unchanged and comes back to handlerCampaign. It must match
		// what that handler checks for this list.
		ApiClient.getInstance(this).getCampaignNewsListDataRequest(page,
				handlerCampaign, messageType);
	}

	/**
	 * 
	 * 消息中心
	 * 
	 */
	private void getMemberListFromSer_campaign(int page, final int messageType) {
		ApiClient.getInstance(this).getCampaignMemberListDataRequest(page,
				handlerCampaign, messageType);
	}

	/**
	 * 
	 * 常規足跑活動
	 * 
	 */
	private void getAppointListFromSer_campaign(int page, final int messageType) {
		// Unlike news and member, the appoint request is scoped to storeSelectedId.
		ApiClient.getInstance(this).getCampaignAppointListDataRequest(page,
				storeSelectedId, handlerCampaign, messageType);
	}

	/**
	 * 
	 * 初始化品牌页面
	 * 
	 */
	private void initBrandPager() {
		// 初始化总体内容
		initData();
		// 初始化控件
		initComponent();
		// 初始化监听
		initListener();
	}

	// 初始化FloorGuide数据
	private List<HashMap<String, Object>> mFloorGuideList; // 楼层指引列表数据
	private List<HashMap<String, Object>> mFloorBrandList; // 楼层对应品牌列表数据
	private List<HashMap<String, Object>> mBrandIntroductBrandList; // 品牌介绍品牌列表数据
	private List<HashMap<String, Object>> mBrandIntroductFloorList; // 品牌介绍楼层列表数据
	private List<HashMap<String, Object>> mBrandIntroductTpyeList; // 品牌介绍品牌类型数据

	private Handler_Brand mHandler_Brand; // 总控制Handler

	private List<String> mFloorDataSearchList; // 商场楼层搜索
	private List<String> mTypeDataSearchList; // 行业类型搜索

	private void initData() {
		mHandler_Brand = new Handler_Brand();

		mFloorGuideList = new ArrayList<HashMap<String, Object>>();
		mFloorBrandList = new ArrayList<HashMap<String, Object>>();
		mBrandIntroductBrandList = new ArrayList<HashMap<String, Object>>();
		mBrandIntroductFloorList = new ArrayList<HashMap<String, Object>>();
		mBrandIntroductTpyeList = new ArrayList<HashMap<String, Object>>();
		mFloorDataSearchList = new ArrayList<String>();
		mTypeDataSearchList = new ArrayList<String>();

		// This starts with the non-price sort (isClickSort false) in ascending order.
		isClickSort = false;
		isOrderAsc = true;
	}

	private void initComponent() {
		initComponent_FloorGuide();
		initComponent_BrandIntroduce();
	}

	private void initListener() {
		initListener_FloorGuide();
		initListener_BrandIntroduce();
	}

	/**
	 * 初始化Title
	 */
	private void initTitle_Brand() {
		mHeadLayout.setVisibility(View.VISIBLE);
		mTxtLeft.setText("");
		mTxtLeft.setVisibility(View.GONE);
		mImgLeft.setVisibility(View.GONE);
		mTxtTitle.setText(R.string.brand_info);
		mTxtTitle.setVisibility(View.VISIBLE);
		mImgCenter.setVisibility(View.GONE);
		mTxtRight.setText("");
		mTxtRight.setVisibility(View.GONE);
		// The right icon is the only action in this title. The left text and icon are hidden, and
		// the right text is cleared and hidden.
		mImgRight.setBackgroundResource(R.drawable.ic_scenic_spots);

		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(MainActivity.this, MyTouristListActivity.class);
				// storeSelectedId is read when the icon is tapped, not when the title is built, so
				// a later store change carries through.
				it.putExtra("storeId", storeSelectedId);
				startActivity(it);
			}
		});
	}

}
