/*
 * Runs the app's home screen as five pages in one ScrollLayout, at indices 0 to 4: home, brand,
 * member/login, campaign and more. onCreate builds every page up front. It then either takes the
 * store list handed in with the "nogps" entry, or starts a location service whose broadcast leads
 * to a store-list request; the located store-list reply, success or failure, is followed by a
 * silent version check. Server calls go through ApiClient with a Handler and a message type. Five
 * Handler subclasses each serve one area, split replies by ReturnData status and then by that
 * type, and update views or the lists behind the adapters. State shared across pages lives in
 * fields such as storeSelectedId, items/itemsId and mCurSel, plus the "config" preferences that
 * record login.
 */
package cn.raltenor.dbshopping.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.BrandIntroductionListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignAppointListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignMemberListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignNewsListAdapter;
import cn.raltenor.dbshopping.adapter.FloorGuideListAdapter;
import cn.raltenor.dbshopping.adapter.MyMainNewsListAdapter;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.baidu.location.Services;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.service.CheckVersionService;
import cn.raltenor.dbshopping.service.CheckVersionServiceFirst;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.MD5Util;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.RegularUtil;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.util.UMengSharedUtil;
import cn.raltenor.dbshopping.widget.BannerViewPager;
import cn.raltenor.dbshopping.widget.BrandIntroducePopupWindow;
import cn.raltenor.dbshopping.widget.ButtonView;
import cn.raltenor.dbshopping.widget.ChildViewPager;
import cn.raltenor.dbshopping.widget.MtitlePopupWindow;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import cn.raltenor.dbshopping.widget.ScrollLayout;
import cn.raltenor.dbshopping.widget.SideBar;
import cn.raltenor.dbshopping.widget.Sort;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home screen. It holds the banner, shortcut panels, campaign tabs and the login/member panel.
 * Network replies come back through handlerMain, keyed by the message type passed with each
 * request.
 * <p>
 * Hosts the login/member, more and campaign pages on one screen. They share a single header, so
 * each page's title method resets every header view it uses.
 * <p>
 * Two-tab screen: a floor guide and a brand introduction. Each tab has its own pull-to-refresh
 * list with a "more" footer, and isSelect records which tab is shown.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public class MainActivity extends BaseActivity {

	// Intent for the location service. It is created only in initBaiDuLocation and reused by the
	// store-title click to restart the service, so it stays null when the activity was opened with
	// the "nogps" entry.
	private Intent locationServices;
	// Registered only on the location path, which is why onDestroy checks it for null before
	// unregistering it.
	private LocationBroadCastingReceiver locationReceiver;
	// Longitude and latitude texts, taken from the third and fourth dash-separated parts of the
	// location broadcast and passed unchanged to the all-stores request.
	private String loc_long;
	private String loc_lat;
	/**
	 * The default is the four-letter text "null", not a null reference, so string checks on these
	 * fields must compare against that text.
	 *
	 * The default is the text "null", the same value checked after the location arrives, so an
	 * unset location counts as unknown.
	 */
	private String provinceLoc = "null";
	private String cityLoc = "null";
	// Time in milliseconds of the last back press that showed the exit toast. It is 0 until the
	// first press, so the first press always falls outside the two-second window.
	private long exitTime = 0;
	// frm_dbctg_ll: 轮播广告布局框定义
	// qzyl_ll2: 首页轮播广告下边的第2条图文Tab栏
	// mAppoint: 活动预约
	// banner_dot_layout: 分页图标
	// banner_dot_layout_campaign: banner
	private LinearLayout frm_dbctg_ll, frm_dbctg_ll1, more_item_about_ll,
			qzyl_ll2, more_item_ver_ll, more_item_help_ll, mAppoint,
			more_item_feed_ll, more_item_phone_ll, more_item_clean_cache_ll,
			banner_dot_layout, banner_dot_layout_campaign, more_item_wifi_ll,
			more_item_setting_ll;
	// qzyl_tv: 首页轮播广告下边的第2条图文Tab的播报文字
	// mTxtLeft: 左标题标志
	// mTxtRight: 注册
	// mTxtSort: 主页上三个Tab：楼层，分类，排序
	// mTxtClassify: 主页上三个Tab：楼层，分类，排序
	private TextView dbctg_tv, qzyl_tv, mTxtLeft, mTxtRight, mTxtTitle,
			mTxtSort, mTxtClassify, mTxtVersionName, mTxtCacheSize;
	// 主页上三个Tab：楼层，分类，排序
	private TextView mTxtFloor;
	private TextView mLetterTv;
	private SideBar mSlideBar;
	private MtitlePopupWindow mtitlePopupWindow;
	// login_ll_qq: QQ登录
	// login_ll_weibo: 微博登录
	private LinearLayout login_ll_qq, login_ll_weibo;
	// mLayoutMemberImgUserHead: head
	private ImageView dbctg_iv, qzyl_iv, mImgLeft, mImgRight,
			mLayoutMemberImgUserHead, mImgCenter;
	// Each campaign list has its own footer view, label and progress bar, inflated from the same
	// layout in initCampaignComponent. The plain names belong to the news list; the _appoint and
	// _member ones belong to the other two lists.
	private ProgressBar lv_foot_progress;
	private ProgressBar lv_foot_progress_appoint;
	private ProgressBar lv_foot_progress_member;
	// 精品推荐
	// 活动列表
	private ListView lv_news;
	// campaign_news_pull_listview: campaign listview
	private PullToRefreshListView campaign_news_pull_listview,
			campaign_member_pull_listview, campaign_appoint_pull_listview;
	//内容视图显示
	private TextView lv_foot_more;
	private TextView lv_foot_more_appoint;
	private TextView lv_foot_more_member;
	// lazyloading
	private View lv_footer;
	private View lv_footer_appoint;
	private View lv_footer_member;
	// 正在加载消息
	private boolean dataNewsLoading;
	// Appoint 数据正在读取
	// 正在加载消息
	/**
	 * dataAppointLoading blocks a second request for the list while one is running.
	 */
	private boolean dataAppointLoading;
	// 正在加载消息
	private boolean dataMemberLoading;
	// Appoint 首次加载数据
	// 活动邀请列表是否在前台显示
	private boolean dataAppointPageFront;
	// Lets page 3's change handler auto-refresh the news list while it is empty. The appointment
	// shortcut on the home page sets it to false, and no other line assigns it, so after that
	// shortcut news loads only from its own tab button or a pull.
	private boolean beLoadNews = true;
	// Intent extra read in onCreate. The text "nogps" means the caller already supplied the store
	// list and the selected store, so location lookup is skipped.
	private String entry;
	
	// Session id from the dynamic-code reply. It is saved under "sessionId" in the config
	// preferences before the login request is sent.
	private String mSessionId;
	// Screen size in pixels, read once in initScreenSize; the width sets both banner heights.
	private int widthScreen;
	private int heightScreen;
	private int popupWindowWidth;
	// 所有信息
	private int sumMember;
	// 所有信息
	private int sumNews;
	// 所有信息
	private int sumAppoint;
	// 当前显示页數
	private int pageNews;
	// 当前显示页數
	private int pageAppoint;
	// 当前显示页數
	private int pageMember;
	// 友盟sns
	private UMengSharedUtil umengSharedUtil;
	// Editor of the "config" preferences. Login replies write token, isLogin, haspermission,
	// account and password keys through it and commit at once, and every isLogin check reads sp.
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	// viewPager: 横向广告条
	private ChildViewPager viewPager, viewPager_campaign;
	// dataCampaignAppoint: 预约列表
	// dataCampaignAppoint: 活动邀请的数据
	// dataCampaignNews: 活动消息的数据
	// mBrandIntroductBrandList: 品牌介绍品牌列表数据
	// mBrandIntroductBrandList: 参数品牌介绍集合
	// mBrandIntroductFloorList: 品牌介绍楼层列表数据
	// mBrandIntroductFloorList: 参数floors：楼层的集合
	// mBrandIntroductTpyeList: 品牌介绍品牌类型数据
	// mBrandIntroductTpyeList: 品牌介绍参数品牌类型集合
	private List<HashMap<String, Object>> dataCampaignAppoint,
			dataCampaignNews, dataCampaignMember, mBrandIntroductBrandList,
			mBrandIntroductFloorList, mBrandIntroductTpyeList;
	// 行业类型搜索
	private List<String> mTypeDataSearchList;
	// 商场楼层搜索
	private List<String> mFloorDataSearchList;
	// 新闻列表
	private List<HashMap<String, Object>> newsData;
	// Adapter over newsData, the home list. That list mixes up to two news rows, one
	// member-campaign row and one invitation row, each tagged with a "type" key by HandlerMain.
	private MyMainNewsListAdapter newsListAdapter;
	// 活动邀请的adapter
	private CampaignAppointListAdapter campaignAppointListAdapter;
	private CampaignMemberListAdapter campaignMemberListAdapter;
	// 活动消息的adapter
	private CampaignNewsListAdapter campaignNewsListAdapter;
	// 滚动图片URL容器
	private ArrayList<String> imgUrlList;
	// 滚动图片ID容器
	private ArrayList<String> imgIdList;
	// Banner titles, index-aligned with imgUrlList and imgIdList. The two tiles under the banner
	// read entries 0 and 1 of all three lists.
	private ArrayList<String> imgTitleList;
	private ArrayList<Integer> imgLocal_campaign;
	// Message types travel inside each reply and are switched on per handler. Java demands
	// distinct case labels within one switch, so a value only needs to be unique inside the
	// handler that receives it, and the same numbers reappear across handlers.
	public final static int GET_IMAGE_TOP_4 = 0x06;
	public static final int TYPE_NEWS = 0x08;
	public static final int TYPE_CAMPAIGN = 0x09;
	public static final int TYPE_APPOINT = 0x0a;
	private static final int IMAGE_FLOOR_TYPE_DATA_UPDATE = 10;
	private static final int NO_DATA_LOADING_BRAND_INTRODUCE = 8;
	public static final int DATA_NEWS_LOADING = 1;
	public static final int NO_DATA_LOADING_NEWS = 2;
	public static final int DATA_APPOINT_LOADING = 5;
	public static final int DATA_MEMBER_LOADING = 0x04;
	public static final int NO_DATA_LOADING_MEMBER = 0x06;
	public static final int NO_DATA_LOADING_APPOINT = 0x07;
	private static final int NO_DATA_LOADING_FLOOR_GUIDE = 3;
	private static final int DATA_FLOOR_GUIDE_LOADING = 1;
	private static final int DATA_FLOOR_GUIDE_LOADING_PULL_UP = 2;
	private static final int SELECT_FLOOR_TYPE_DATA_UPDATE = 9;
	public static final int SELECT_FLOOR_GUIDE_DATA_UPDATE = 4;
	private static final int DATA_BRAND_INTRODUCE_LOADING = 6;
	private static final int DATA_BRAND_INTRODUCE_LOADING_PULL_UP = 7;
	private int mViewCount;
	// msg.what values for banner page changes. Both are 0 but go to different handlers, and each
	// handler sets its own pager to the page index carried in msg.obj.
	public static final int BANNER_CHANGED_CAMPAIGN = 0X00;
	public static final int BANNER_CHANGED_MAIN = 0X00;
	// Request codes for startActivityForResult. onActivityResult checks each one together with the
	// result code.
	public static final int QR_CODE_RETURN = 0;
	public static final int SIGN_IN_RETURN = 1;
	public static final int UPDATE_APP = 0x02;
	public static final int GET_USER_AUTH = 0x09;
	public static final int CLEAN_CACHE_END_RETURN = 0x09;
	// The store picker answers with the custom result code STORE_SELECTED_RESULT rather than
	// RESULT_OK, and that is what onActivityResult tests for.
	public static final int STORE_SELECTED_REQUEST = 501;
	public static final int STORE_SELECTED_RESULT = 502;
	public static final int SELECT_FLOOR_GUIDE = 5;
	public static final int MEMBER_SIGN_IN_MAIN = 0X03;
	public static final int UPDATE_APP_SERVICE_INFO = 0x03;
	public static final int UPDATE_APP_FIRST = 0x04;
	// Action the update broadcast receiver listens for; registerBroadcastReceiver spells out the
	// same text.
	public static final String UPDATE_APP_BROADCASTRECEIVER_ACTION = "cn.raltenor.shopping.UPDATE_APP_INFO";
	public static final int MEMBER_SETTING_RETURN_EXIT_ACCOUNT = 0x05;
	public static final int MEMBER_SETTING_RETURN_AMEND_PASSWORD = 0x06;
	public static final int UPLOAD_MEMBER_AVATAR = 0x05;
	public static final int MY_DB_EXCHANGE_RETURN = 7;
	public static final int USER_HEAD_PHOTO_GRAPH_RETURN = 8;
	public static final int YES_OR_NOT_LOGIN_INTEGTAL_EXCHANGE = 0x07;
	public static final int YES_OR_NOT_LOGIN_DONGBI_EXCHANGE = 8;
	public static final int THIRD_OAUTH_BINDPHONE = 10;
	public static final int CARD_CHECK_MEMBER = 0x02;
	public static final int LOGIN_BY_THIRD_OAUTH = 0x06;
	public static final String TAG = "MainActivity";
	public static final String TAG1 = "BaiduLocationService";
	// MyUMDataListener fills these from the third-party profile before loginByThirdOAuth sends
	// them. On a first login they are also forwarded to the phone-binding screen.
	private String openId = "";
	private String nickName = "";
	private String thirdOAuthType = "";
	public static final int GET_MEMBER_DATA = 0x04;
	public final static int GET_LOCATION_MAIN = 0x01;
	public final static int GET_SYSTEM_NOT_READ_MESSAGE = 0x03;
	public static final int GET_STORELIST_AUTO = 0x04;
	public static final int GET_STORELIST_NOGPS = 0x05;
	public static final int GET_STORELIST_AUTO_OTHER = 10;
	public static final int GET_MAIN_NEWS_1 = 0x61;
	public static final int NOT_READ_MESSAGE_SUMS = 0x02;
	public static final int LOGIN_RESULT_MEMBER = 0x01;
	public static final int LOGIN_GET_DYNAMIC_MEMBER = 0x00;
	public static final int GET_MAIN_MEMBERS_1 = 0x62;
	public static final int GET_MAIN_INVITES_2 = 0x63;
	// 会员卡
	private LinearLayout memberCard;
	private TextView mTxtRemindNotData;
	// handlerCampaign: url请求
	private Handler handlerMain, handlerCampaign;
	// Floor guide
	private PullToRefreshListView mPlsvFloorGuide;
	// Footer View
	// 新建的控件是专门为楼层指南所用
	private View mLvFooterFloor;
	private View mLvFooterBrand;
	private ProgressBar mLvFootProgressFloor;
	private TextView mLvFootMoreFloor;
	private TextView mLvFootMoreBrand;
	private ProgressBar mLvFootProgressBrand;
	private FloorGuideListAdapter mFloorGuideListAdapter;
	// 楼层指引列表数据
	// Floor guide
	private List<HashMap<String, Object>> mFloorGuideList;
	// 楼层对应品牌列表数据
	// Brands of the current floor
	private List<HashMap<String, Object>> mFloorBrandList;
	//检查更新
	private Handler_More handler_More;
	// 总控制Handler
	private Handler_Brand mHandler_Brand;
	/*会员中心 Handler 信息返回*/
	//消息
	private Handler_Member mHandlerMember;
	// 存放未读信息总数
	private int mNotReadMessageSums;
	// false others true price
	// 品牌介绍是否单击“排序”操作， 默认false，表示未曾单击“排序”,true表示曾经点击“排序”
	private boolean isClickSort = false;
	// 筛选排序
	// 品牌介绍是否“升序”排序
	private boolean isOrderAsc;
	// Starts false, so the floor guide is the tab shown first. The tab click handlers act only
	// when they change this flag, so tapping the tab that is already shown does nothing.
	// True represent the current BrandIntroduce, False represent the current FloorGuide
	private boolean isSelect = false;
	private int mSumFloorGuide = 10;
	private int mSumBrandIntroduce = 30;
	// Reusable intent for the store picker. Store replies rebuild it with per-city store lists,
	// and the nogps path seeds it with only the entry marker.
	private Intent intentMainStoreSelected;
	// Floor picture
	private ImageView mImgFloorGuide;
	// Brand introduce
	private PullToRefreshListView mPlsvBrandIntroduce;
	// header
	private LinearLayout mHeadLayout;
	// 首页近期活动
	// 主屏幕的主窗口
	private ScrollLayout mScrollLayout;
	private LinearLayout[] mLinearLayouts;
	private TextView mTxtFloorGuide;
	private TextView mTxtBrandIntroduce;
	private TextView mLineFloorGuide;
	private TextView mLineBrandIntroduce;
	private LinearLayout mLlaFloorGuide, mLlaBrandIntroduce, mLlaBrandEntirety;
	private RadioButton[] mButtons;
	private TextView mTxtWhichFloorGuide;
	public static final int TYPE_JPUSH_OR_ERROR = 0x0b;
	public static final int TYPE_JPUSH = 0x0c;
	// csl: 控制按钮的颜色
	// csl: 下拉刷新tab颜色
	// csl: 设置颜色
	// csl_hover: 悬停颜色
	private ColorStateList csl, csl_hover;
	private BrandIntroducePopupWindow mBrandIntroducePopupWindow;
	private CheckBox mCkbRememberPassword;
	private CheckBox mCkbForgetPassword;
	private String mPassword;
	private LinearLayout mLlaRememberPassword, mLlaForgetPassword;
	// Index of the page whose footer button is checked. setCurPoint keeps it up to date, and
	// replies read it to decide whether they may write the home title into the shared header.
	private int mCurSel;
	private EditText mEdtUserName, mEdtPassword;
	// mBtnLogin: 登录按钮
	private Button mBtnLogin, mBtnExitApplication;
	private String mUserNme;
	private String mLoginDynamicCode;
	//品牌介绍适配器
	private BrandIntroductionListAdapter mBrandIntroductionListAdapter;
	// 用于楼层指南的选择
	private ButtonView mBbuttonView;
	// Store names and ids, index-aligned. items stays null until a store list arrives or the
	// intent supplies one. While it is null, a title click restarts location instead of opening
	// the picker.
	private String[] items, itemsId;
	private ReturnData mRreturnData_login_member;
	private ReturnData mRreturnData_dynamic_code_member;
	// mBtnCardJK: 金卡
	// mBtnCardJZK: 精品连锁卡
	// mBtnCardPK: 普卡
	// campaign_btn_news: 活动动态快捷按钮
	// campaign_btn_news: campaign radiogroup
	private Button mBtnCardJK, mBtnCardJZK, mBtnCardPK, campaign_btn_campaign,
			campaign_btn_news, campaign_btn_appoitment;
	// mCardChecked: 会员卡绑定
	private LinearLayout mCardChecked, mIntegralChanged, mDBChanged,
			mIntegralGram, mTourist, mMemberSignIn;
	private String mSelectType;
	private String mSelectFloor;
	
	/* 首页标题，显示门店信息 */
	private String mainTitle;

	// Floor level text for the floor whose brands the floor guide shows. It is set from the first
	// floor on load or from a SELECT_FLOOR_GUIDE message, and it forms the caption under the
	// picture.
	private String mCurrentFloor;
	//当前选中的楼层ID
	private String mCurrentFloorId;

	// 用来存放背景图图片的地址的
	private String floorPicturePath;
	private LinearLayout mLottery;
	private FrameLayout mFrlBrand;
	// mLlaCreditsExchange: 积分变更
	// mLlaCreditsExchange: 积分兑换礼品
	// mLlaCreditsExchangeGiftOrders: 积分兑换礼品订单
	// mLlaCreditsExchangeGiftOrders: 积分兑换礼品单
	// mLlaTheElectronicCouponsUseSubsidiary: 我的电子券使用明细
	// mLlaTheElectronicCouponsUseSubsidiary: 我的电子券--本站使用
	// mLlaTheElectronicCouponsUseSubsidiary1: 我的电子券--全网通用
	private LinearLayout mLlaCreditsExchange, mLlaCreditsExchangeGiftOrders,mLlaTheElectronicCouponsUseSubsidiary,
			mLlaTheElectronicCouponsUseSubsidiary1;


	// 选择商场的id
	// Select store ID
	// 当前选中的卖场的id
	private String storeSelectedId;
	// mLlaMemberTask: 会员任务
	// mLlaShoppingAddress: 收货地址
	// mLlaShoppingAddress: 配送地址管理
	// mLlaMyMember: 我的会员
	// mLlaMyFoot: 我的足迹
	// mLlaCollect: 收藏
	// mLlaCollect: 我的收藏
	// mLlaMemberCard: 我的会员卡
	// mLlaMemberCard: 会员卡
	// mLlaMyIntegral: 我的积分
	// mLlaDongCoinExchange: 东币兑换
	// mLlaDongCoinExchange: 动币兑换
	// mLlaTheLottery: 我的游戏
	// mLlaTheLottery: 我的抽奖
	// mLlaSystemMessage: 系统消息
	// mLlaSystemMessage: 消息
	// mLlaMyInvite: 我的邀请
	private LinearLayout mLlaMemberTask, mLlaShoppingAddress, mLlaMyMember,
			mLlaMyFoot, mLlaCollect, mLlaMemberCard, mLlaMyIntegral,
			mLlaDongCoinExchange, mLlaTheLottery, mLlaSystemMessage,
			mLlaMyInvite;
	// 设置
	private ImageView mImgSetting;
	// mTxtMemberNumber: 会员卡
	// mTxtMyEastCoin: 我的东币
	// mTxtSystemMessageAmount: 系统消息条
	private TextView mTxtMemberNumber, mTxtMyEastCoin,
			mTxtSystemMessageAmount;
	// 我的礼品券
	private TextView mTxtWithGiftCouponsAmount;

	
	// Store id the brand page last loaded for. Page 1 reloads floors and brands only when
	// storeSelectedId differs from it.
	private String originalStoreId;


	private FrameLayout flCampaignBanner;
	private FrameLayout flMainBanner;

	// Receives update-info broadcasts and hands the "update_info" text to Handler_More, which
	// shows it as a toast.
	private BroadcastReceiver broadcastReceiverUpdate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String info = intent.getStringExtra("update_info");
			handler_More.sendMessage(handler_More.obtainMessage(
					UPDATE_APP_SERVICE_INFO, info));
		}
	};

	public ScrollLayout getmScrollLayout() {
		return mScrollLayout;
	}

	// Setup order matters. The screen size and shared header come first, and entry is read before
	// initMainPageData because initMainComponent branches on it. Each page's init creates the
	// handler its requests reply to, so the handlers exist before any request goes out.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initScreenSize();
		initPublicComponent();
		entry = getIntent().getStringExtra("entry");
		initPageScroll();
		initMainPageData();
		initBrandPager();
		initMemberPager();
		initMorePageData();
		initCampaignPageData();
		// With "nogps" the store is already known, so only the version check runs. Otherwise a
		// loading dialog covers the location lookup, and the store-list reply that follows leads
		// to the version check.
		if (entry != null && "nogps".equals(entry)) {
			if ("nogps".equals(entry)) {
				checkUpdate();
			}
		} else {
			NoticeUtils.showDialog(this, null, R.string.load_ing);
			initBaiDuLocation();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	// locationReceiver exists only when location lookup ran. The update receiver is registered on
	// every start, in initMorePageData.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
		if (broadcastReceiverUpdate != null) {
			unregisterReceiver(broadcastReceiverUpdate);
		}

	}

	// The back key has to be pressed twice within two seconds to exit.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Example: a press at 10,000 ms with exitTime 0 differs by more than 2000, so it is
			// recorded and only toasts. A second press at 11,500 ms differs by 1500 and finishes
			// the activity.
			if ((currentTime - exitTime) > 2000) {
				exitTime = currentTime;
				NoticeUtils.showToast(getApplication(), "再按一次退出示例商城",
						Toast.LENGTH_SHORT);
				return false;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// Both banners get the full width and a height of five twelfths of the screen width. On a
	// 1080-pixel-wide screen that is 1080 * 5 / 12 = 450 pixels. One LayoutParams object is shared
	// by the two frames.
	private void initScreenSize() {
		WindowManager wm = getWindowManager();
		widthScreen = wm.getDefaultDisplay().getWidth();
		heightScreen = wm.getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				widthScreen * 5 / 12);
		flMainBanner = (FrameLayout) findViewById(R.id.banner_main_fl);
		flMainBanner.setLayoutParams(params);
		flCampaignBanner = (FrameLayout) findViewById(R.id.banner_campaign_fl);
		flCampaignBanner.setLayoutParams(params);
	}

	// Opens the "config" preferences that hold login state, and looks up the header views every
	// title method writes to. Both must exist before any page init or title method runs.
	private void initPublicComponent() {
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		editor = sp.edit();
		mHeadLayout = (LinearLayout) findViewById(R.id.main_relativelayout_header_new);
		mTxtLeft = (TextView) findViewById(R.id.main_header_new_txt_left);
		mTxtRight = (TextView) findViewById(R.id.main_header_new_txt_right);
		mTxtTitle = (TextView) findViewById(R.id.main_header_new_txt_title);
		mImgLeft = (ImageView) findViewById(R.id.main_header_new_img_left);
		mImgRight = (ImageView) findViewById(R.id.main_head_new_img_right);
		mImgCenter = (ImageView) findViewById(R.id.main_header_new_img_center);
	}

	// Registers for the location broadcast before starting the service, so a fix sent right after
	// the start already has a receiver. The receiver stops the service after one reply.
	private void initBaiDuLocation() {
		locationReceiver = new LocationBroadCastingReceiver();
		IntentFilter intentFilter = new IntentFilter("cn.raltenor.dbshopping.baidu.location.receiver");
		registerReceiver(locationReceiver, intentFilter);
		locationServices = new Intent();
		locationServices.setClass(getApplicationContext(), Services.class);
		startService(locationServices);
	}
	// Takes one fix. It stops the location service, then forwards the broadcast's "location" text
	// to handlerMain as GET_LOCATION_MAIN, where it is split into province, city, longitude and
	// latitude.
	private final class LocationBroadCastingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			stopService(locationServices);
			String location = intent.getStringExtra("location");
			handlerMain.sendMessage(handlerMain.obtainMessage(
					GET_LOCATION_MAIN, location));
			Log.d(TAG1, "... BaiduLocationService ... state == "
					+ isServiceRunning());
		}
	}

	// Checks whether the Baidu location service is still running.
	private boolean isServiceRunning() {
		ActivityManager am = (ActivityManager) MainActivity.this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am
				.getRunningServices(Integer.MAX_VALUE);
		String serviceClassName = "cn.raltenor.dbshopping.baidu.location.Services";
		// Compares the class name of every running service with the location service. The title
		// click uses a false result to restart location lookup.
		for (ActivityManager.RunningServiceInfo info : list) {
			if (serviceClassName.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each block below tests its own request code, and the codes are distinct, so one result
		// runs at most one of them. The single-sign-on forward runs before them.
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		if (null != umengSharedUtil) {
			// Passes the result to the sharing library's single-sign-on handler for this request
			// code, if one is registered. umengSharedUtil exists only after a third-party login
			// button was tapped.
			UMSsoHandler ssoHandler = umengSharedUtil.getmController().getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		if (resultCode == RESULT_OK && requestCode == QR_CODE_RETURN) {
			Bundle bundle_qrcode = data.getExtras();
			String scanResult = bundle_qrcode.getString("result");
			NoticeUtils.showToast(MainActivity.this, "二维码扫描结果:" + scanResult);
		}
		/* 成功登录后,切换到会员页 */
		if (resultCode == RESULT_OK && requestCode == SIGN_IN_RETURN) {
			// Moves to the member page and checks its footer button. setCurPoint returns early if
			// that button is already checked.
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
		}
		/* 显示系统未读信息的总数 */
		if (resultCode == RESULT_OK && requestCode == NOT_READ_MESSAGE_SUMS) {
			// Unread count handed back by the message center. A value of 0, or a missing extra,
			// hides the badge instead of showing "(0)".
			mNotReadMessageSums = data.getIntExtra("NotReadMessageSums", 0);
			Logger.v("MessageSums", "---------mNotReadMessageSums-------->" + mNotReadMessageSums);
			if (mNotReadMessageSums > 0) {
				mTxtSystemMessageAmount.setText("(" + mNotReadMessageSums + ")");
				mTxtSystemMessageAmount.setVisibility(View.VISIBLE);
			} else {
				// 如果读取到的系统信息未读总数小于等于0，则将未读消息图标隐藏
				mTxtSystemMessageAmount.setVisibility(View.INVISIBLE);
			}
		}
		/* 切换到会员页并重新检查登录状态 */
		if (resultCode == RESULT_OK && requestCode == MEMBER_SETTING_RETURN_EXIT_ACCOUNT) {
			// Leaving the settings screen may have logged the user out, so isAlreadyLogin re-reads
			// isLogin and shows the login or member panel to match.
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
			isAlreadyLogin();
		}
		// A password change returns the same way and likewise re-checks login state on the member
		// page.
		if (resultCode == RESULT_OK && requestCode == MEMBER_SETTING_RETURN_AMEND_PASSWORD) {
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
			isAlreadyLogin();
		}
		// The exchange screen returns the new coin and integral totals as text. These replace the
		// member panel labels without another server request.
		if (resultCode == RESULT_OK && requestCode == MY_DB_EXCHANGE_RETURN) {
			mScrollLayout.snapToScreen(2);
			setCurPoint(2);
			mTxtMyEastCoin.setText("我的东币：" + data.getStringExtra("DBSum"));
			mTxtWithGiftCouponsAmount.setText(getString(R.string.the_card_integral1) + data.getStringExtra("IntegralSum"));
		}
		// The photo arrives as a Bitmap under "data" in a "bundle" extra. Any old head.jpg is
		// deleted, and the bitmap is written as a JPEG at quality 100, shown at once, then
		// uploaded; the upload reply only toasts. A failed write is logged, and the upload still
		// runs with that path.
		if (resultCode == RESULT_OK && requestCode == USER_HEAD_PHOTO_GRAPH_RETURN) {
			Bundle bundle = data.getBundleExtra("bundle");
			if (bundle != null) {
				Bitmap photo = bundle.getParcelable("data");
				String facePath = AppConfig.AVATAR_SAVEPATH + "head.jpg";
				File f = new File(facePath);
				if (f.exists()) {
					f.delete();// 如果头像文件存在，则删除该文件
				}
				try {
					FileOutputStream fos = new FileOutputStream(facePath);
					try {
						photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} finally {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				/* 将拍摄的头像显示出来 */
				mLayoutMemberImgUserHead.setImageBitmap(photo);
				/* 上传头像到服务器 */
				ApiClient.getInstance(this).uploadImageMethod(facePath, mHandlerMember, UPLOAD_MEMBER_AVATAR);
			}
		}
		/* 处理清理缓存成功后的返回，更新缓存大小值 */
		if (requestCode == CLEAN_CACHE_END_RETURN && resultCode == RESULT_OK) {
			// 强制刷新缓存的值
			mTxtCacheSize.setText(AppManager.getAppManager().getCacheFileSize() + "M");
		}
		// A first-time third-party login that finished phone binding returns here and moves to the
		// home page, as a successful normal login does.
		if(requestCode == THIRD_OAUTH_BINDPHONE  && resultCode == RESULT_OK){
			mScrollLayout.snapToScreen(0);
			setCurPoint(0);
		}
		/**选择门店后，切换门店*/
		if (requestCode == STORE_SELECTED_REQUEST && resultCode ==STORE_SELECTED_RESULT) {
			// Invitations are fetched per store, so a different store empties that list and clears
			// its loading flag. Page 3 then refreshes it when shown with the invitation tab in
			// front. Picking the same store keeps the list.
			if (!data.getStringExtra("storeSelectedId").equals(storeSelectedId)) {
				dataCampaignAppoint.clear();
				dataAppointLoading = false;
				campaignAppointListAdapter.notifyDataSetChanged();
			}
			// Name and id come from the picker's extras, and the name becomes the home title at
			// once.
			mainTitle = data.getStringExtra("storeSelectedName");
			storeSelectedId = data.getStringExtra("storeSelectedId");
            mTxtLeft.setText(mainTitle);
		}
	}



	/**
	 * 初始化首页主体部分数据，包括轮播图片、精品推荐数据
	 */
	private void initMainPageData() {
		// initMainComponent must run first. It creates handlerMain and the news list that the
		// banner and news requests reply into.
		initMainComponent();//获取首页门店组件
		initMainTitle();
		initMainListener();
		getTopImage4(GET_IMAGE_TOP_4);//轮播图片
		getMainNews();//精品推荐
	}
	
	
	/**
	 * 首页顶部标题部分
	 */
	private void initMainTitle() {
		// Restores the home header: the store name with a drop arrow on the left, and the logo
		// image in the center. It also reattaches the left-image click, because the more page
		// replaces that listener with its scan-permission check.
		mHeadLayout.setVisibility(View.VISIBLE);
		mTxtLeft.setText(mainTitle);
		mTxtLeft.setVisibility(View.VISIBLE);
		mImgLeft.setBackgroundResource(R.drawable.store_arrow);
		mImgLeft.setVisibility(View.VISIBLE);
		mTxtTitle.setText("");
		mTxtTitle.setVisibility(View.GONE);
		mImgCenter.setBackgroundResource(R.drawable.ic_main_homepage_title);
		mImgCenter.setVisibility(View.VISIBLE);
		mTxtRight.setText(mainTitle);
		mTxtRight.setVisibility(View.INVISIBLE);
		mImgRight.setVisibility(View.GONE);
		// Once a store list exists, the arrow opens the store picker for a result. Without one, a
		// click restarts location lookup and shows the loading dialog if the service has stopped;
		// if the service still runs, the click does nothing.
		mImgLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (items == null) {
					boolean isRunning=isServiceRunning();
					if (!isRunning) {
						//打开定位服务
						startService(locationServices);
						mainTitle = getString(R.string.main_header_title);
						mTxtLeft.setText(mainTitle);
						NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
					}
					return;
				}
				intentMainStoreSelected.setClass(MainActivity.this, SelectStoreActivity.class);
				startActivityForResult(intentMainStoreSelected,STORE_SELECTED_REQUEST);
			}
		});
		// Same behavior as the arrow, for taps on the store name itself.
		mTxtLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (items == null) {
					boolean isRunning=isServiceRunning();
					if (!isRunning) {
						startService(locationServices);
						mainTitle = getString(R.string.main_header_title);
						mTxtLeft.setText(mainTitle);
						NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
					}
					return;
				}
				intentMainStoreSelected.setClass(MainActivity.this, SelectStoreActivity.class);
				startActivityForResult(intentMainStoreSelected,STORE_SELECTED_REQUEST);
			}
		});
	}
	
	/**
	 * 门店选择下拉框
	 */
	private void initPopupWindow(View v, int popupWindowWidth) {
		mtitlePopupWindow = new MtitlePopupWindow(this, popupWindowWidth, R.layout.title_popupwindow,R.layout.popupwindow_item);
		mtitlePopupWindow.changeData(Arrays.asList(items));
		mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
			
			@Override
			public void onPopupWindowItemClick(int position) {
				if (!itemsId[position].equals(storeSelectedId)) {
					dataCampaignAppoint.clear();
					dataAppointLoading = false;
					campaignAppointListAdapter.notifyDataSetChanged();
				}
				mainTitle = items[position];
				storeSelectedId = itemsId[position];
				mTxtLeft.setText(mainTitle);
			}
		});
		
		mtitlePopupWindow.showAsDropDown(v, 0, 14);
	}
	
	/**
	 * 初始化绑定到页面控件上的组件
	 */
	private void initMainComponent() {
		// handlerMain is created here, before any home request is sent, because every home reply
		// is delivered to it.
		handlerMain = new HandlerMain();
		// With the "nogps" entry the previous screen already chose a store, so its name, its id
		// and the full store arrays come from the intent. Otherwise the title shows the default
		// text until location and the store list arrive.
		if (entry != null && "nogps".equals(entry)) {
			mainTitle = getIntent().getStringExtra("storeSelectedName");
			storeSelectedId = getIntent().getStringExtra("storeSelectedId");
			items = getIntent().getStringArrayExtra("stores");
			itemsId = getIntent().getStringArrayExtra("storesid");
			intentMainStoreSelected = new Intent().putExtra("entry", "main_storeselected");
		} else {
			mainTitle = getString(R.string.main_header_title);
		}
		mMemberSignIn = (LinearLayout)findViewById(R.id.fram_main_lly_member_sign_in);//会员签到
		mLottery = (LinearLayout)findViewById(R.id.lottery_layout);//幸运大转盘
		mTourist = (LinearLayout)findViewById(R.id.fram_main_lly_tourist_entrance);//游客入口
		memberCard = (LinearLayout)findViewById(R.id.fram_main_lly_membercards);//会员卡     
		mDBChanged=(LinearLayout)findViewById(R.id.fram_main_lly_member_points);//东币兑换
		mIntegralChanged=(LinearLayout)findViewById(R.id.fram_main_lly_credits_exchange);//积分兑换
		mIntegralGram=(LinearLayout)findViewById(R.id.frm_main_play_game_integral);//游戏
		frm_dbctg_ll = (LinearLayout)findViewById(R.id.frm_dbctg_ll);
		frm_dbctg_ll1 = (LinearLayout)findViewById(R.id.frm_dbctg_ll1);
		qzyl_iv =(ImageView)findViewById(R.id.qzyl_iv);
		dbctg_iv =(ImageView)findViewById(R.id.dbctg_iv);
		qzyl_tv = (TextView)findViewById(R.id.qzyl_tv);
		dbctg_tv = (TextView)findViewById(R.id.dbctg_tv);
		qzyl_ll2=(LinearLayout)findViewById(R.id.qzyl_ll2);
		mAppoint=(LinearLayout)findViewById(R.id.fram_main_appoint_ll);
		mCardChecked=(LinearLayout)findViewById(R.id.fram_main_cardchecked_ll);
		// The home list is sized to its rows through setListViewHeightBasedOnChildren. The reply
		// handlers call that again each time a batch of rows arrives.
		lv_news = (ListView) findViewById(R.id.lv_news);
		newsData = new ArrayList<HashMap<String, Object>>();
		newsListAdapter = new MyMainNewsListAdapter(MainActivity.this, newsData);
		lv_news.setAdapter(newsListAdapter);
		setListViewHeightBasedOnChildren(lv_news);
		//不让edittext在刚进Activity就弹出输入法
		mTxtLeft.setFocusable(true);
		mTxtLeft.setFocusableInTouchMode(true);
		mTxtLeft.requestFocus();
	}
	
	// Sets the list height to the sum of each row's measured height, plus one divider between each
	// pair of rows, so every row fits inside the page. Example: three rows of 120 px with a 2 px
	// divider give 360 + 2 * 2 = 364 px. Each row is built and measured once per call, and nothing
	// changes when no adapter is set.
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	
	/**
	 * 实现ScrollLayout滚屏的效果
	 */
	private void initPageScroll() {
		mScrollLayout = (ScrollLayout) findViewById(R.id.main_scrolllayout);
		// setIsScroll(false) is passed to the container. Pages are changed here through footer
		// taps, and elsewhere through snapToScreen calls.
		mScrollLayout.setIsScroll(false);
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linearlayout_footer);
		// One footer entry per page. Page i's entry is child i*2 of the footer layout, and that
		// entry's first child is the RadioButton that shows the selection. For example, with five
		// pages, children 0, 2, 4, 6 and 8 are used.
		mViewCount = mScrollLayout.getChildCount();
		mButtons = new RadioButton[mViewCount];
		mLinearLayouts = new LinearLayout[mViewCount];
		for (int i = 0; i < mViewCount; i++) {
			mLinearLayouts[i] = (LinearLayout)linearLayout.getChildAt(i*2);//获取底部Tab布局控件
			mButtons[i] = (RadioButton) ((LinearLayout)linearLayout.getChildAt(i*2)).getChildAt(0);
			mLinearLayouts[i].setTag(i);
			mButtons[i].setChecked(false);
			mLinearLayouts[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The tag set on each entry above holds the page index that is snapped to.
					int pos = (Integer)v.getTag();
					if (mCurSel == pos) {
						switch (pos) {
						default:
							break;
						}
					}
					mScrollLayout.snapToScreen(pos);
				}
			});
		}
		mCurSel = 0;
		mButtons[mCurSel].setChecked(true);
		// Runs each time the container lands on a page. It rewrites the header for that page,
		// starts any first load the page needs, and only then checks the page's footer button
		// through setCurPoint.
		mScrollLayout.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {
			@Override
			public void OnViewChange(int viewIndex) {
				switch (viewIndex) {
				case 0:
					initMainTitle();
					break;
				case 1:
					initTitle_Brand();
					// Without a chosen store, the brand page shows only the no-data text.
					if (storeSelectedId==null) {
					mLlaBrandEntirety.setVisibility(View.GONE);
					mTxtRemindNotData.setVisibility(View.VISIBLE);
					} else{
					// Floors and brands load only when the store changed since the last load, so
					// revisiting the page with the same store keeps its lists. The floor, classify
					// and sort labels then return to their default text, grey color and hover
					// arrow.
					if (!storeSelectedId.equals(originalStoreId)) {
						//如果当前请求的门店ID，不等于上一次请求的门店ID，进行请求获取品牌楼层信息和品牌介绍信息
						originalStoreId = storeSelectedId;
						//显示加载中对话框
						NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
						//调用服务获取楼层对应的品牌信息
						getFloorListFromSer_Brand(storeSelectedId, mHandler_Brand, DATA_FLOOR_GUIDE_LOADING);
						//获取其他的品牌介绍信息
						getBrandIntroduceListForSer_Brand(storeSelectedId, mHandler_Brand, DATA_BRAND_INTRODUCE_LOADING);
						mTxtFloor.setText("楼层");
						mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
						Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
						floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
						mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);
						mTxtClassify.setText("分类");
						mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
						Drawable classify_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
						classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
						mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
						mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
						Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
						sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
						mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
					}
					}
					break;
				case 2:
					// isAlreadyLogin runs only when arriving from another page. mCurSel still
					// holds the old index here, because setCurPoint runs after the switch.
					if (mCurSel != 2) {
						isAlreadyLogin();//是否已经登录
					}
					break;
				case 3:
					initCampaignTitle();
					// News gets clickRefresh only while its list is empty, idle and beLoadNews is
					// still true. Invitations get it only when their tab is in front and their
					// list is empty and idle.
					if(dataCampaignNews.size() == 0 && !dataNewsLoading && beLoadNews){
						campaign_news_pull_listview.clickRefresh();
					}
					if(dataAppointPageFront && dataCampaignAppoint.size() == 0 && !dataAppointLoading){
						campaign_appoint_pull_listview.clickRefresh();
					}
					break;
				case 4:
					initMoreTitle();
					// The cache size is re-read each time the more page is shown, so a cleared
					// cache shows up here.
					mTxtCacheSize.setText(AppManager.getAppManager().getCacheFileSize() + "M");
					break;
				default:
					break;
				}
				setCurPoint(viewIndex);
			}
		});
	}
	/**
	 * 设置当前底部点的位置
	 */
	private void setCurPoint(int index) {
		// Example with five pages: index 5 or -1 is ignored, and so is the current index. As a
		// result, the view-change callback after a manual setCurPoint changes nothing.
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		 }
		mButtons[mCurSel].setChecked(false);
		mButtons[index].setChecked(true);
		mCurSel = index;
	}

	private void initMainListener() {
		// 最新活动列表
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The home list has no header row, while the intentSkip methods subtract one for
				// the pull lists' header, so position + 1 is passed. The "type" tag set by
				// HandlerMain picks the detail screen; a row without a known tag does nothing.
				String type = (String) newsData.get(position).get("type");
				if ("news".equals(type)) {
					intentSkipNews(newsData, position + 1);
				} else if ("members".equals(type)) {
					intentSkipMembers(newsData, position + 1);
				} else if ("invites".equals(type)) {
					intentSkipInvites(newsData, position + 1);
				}
			}
		});

		// 首页底部快捷方式start

		// 会员签到
		mMemberSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading dialog stays until HandlerMain gets the MEMBER_SIGN_IN_MAIN reply,
				// which hides it in every status branch.
				NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
				getMemberSignIn_main();
			}
		});

		// 轮盘游戏
		mLottery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						MyLotteryActivity.class);
				intent.putExtra("storeId", storeSelectedId);
				startActivity(intent);
			}
		});

		// 线下转盘
		mTourist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login state is read from the local isLogin flag without a server call. Users who
				// are not logged in get a toast.
				if(sp.getBoolean("isLogin", false)){	
					UIUtils.skipIntent(MainActivity.this, MyGameListActivity.class);
				}else{
					NoticeUtils.showToast(MainActivity.this, "请登录后操作!");
				}
			}
		});
		// 会员卡
		memberCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card request is sent whatever the login state. A reply flagged isAuth shows
				// the not-logged-in text instead of a card screen.
				getMemberCardInfo();
				
			}
		});
		// 首页底部快捷方式end

		// 积分预览start

		// 我的东币
		mDBChanged.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the server whether the user is logged in before opening coin exchange. The
				// YES_OR_NOT_LOGIN_DONGBI_EXCHANGE cases in HandlerMain decide where each answer
				// leads.
				getYesOrNotLoginIntegralExchangeResultFromSer_main(YES_OR_NOT_LOGIN_DONGBI_EXCHANGE);
			}
		});

		// 我的积分
		mIntegralChanged.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(MainActivity.this, MyLotteryActivity.class);
				intent.putExtra("storeId", storeSelectedId);
				startActivity(intent);
			}
		});

		// 我的电子券
		mIntegralGram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sp.getBoolean("isLogin", false)){
					UIUtils.skipIntent(MainActivity.this, MyGameListActivity.class);
				}else{
					NoticeUtils.showToast(MainActivity.this, "请登录后操作!");
				}
			}
		});

		// 积分预览end

		// 满额中奖start
		frm_dbctg_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both views of the first tile open banner entry 0, so they need at least one
				// entry. They pass the id and title of that entry to the detail web view.
				if (imgIdList != null && imgIdList.size() >= 1) {
					Intent intent = new Intent();

					intent.putExtra("id", imgIdList.get(0));
					intent.putExtra("activity_title",
							getString(R.string.campaign_title_news_detail));
					intent.putExtra("shared_title",
							imgTitleList.get(0));
					intent.setClass(MainActivity.this,
							CampaignNewsDetailWebViewActivity.class);
					startActivity(intent);
				} else {
					NoticeUtils.showToast(getApplicationContext(), "暂无数据！",
							Toast.LENGTH_SHORT);
				}
			}
		});
		// Same action as the view above, bound to the other view of the first tile.
		frm_dbctg_ll1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imgIdList != null && imgIdList.size() >= 1) {
					Intent intent = new Intent();

					intent.putExtra("id", imgIdList.get(0));
					intent.putExtra("activity_title",
							getString(R.string.campaign_title_news_detail));
					intent.putExtra("shared_title",
							imgTitleList.get(0));
					intent.setClass(MainActivity.this,
							CampaignNewsDetailWebViewActivity.class);
					startActivity(intent);
				} else {
					NoticeUtils.showToast(getApplicationContext(), "暂无数据！",
							Toast.LENGTH_SHORT);
				}
			}
		});

		qzyl_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second tile opens banner entry 1, so it needs at least two entries.
				if (imgIdList != null && imgIdList.size() >= 2) {
					Intent intent = new Intent();

					intent.putExtra("id", imgIdList.get(1));
					intent.putExtra("activity_title",
							getString(R.string.campaign_title_news_detail));
					intent.putExtra("shared_title",
							imgTitleList.get(1));
					intent.setClass(MainActivity.this,
							CampaignNewsDetailWebViewActivity.class);
					startActivity(intent);
				} else {
					NoticeUtils.showToast(getApplicationContext(), "暂无数据！",
							Toast.LENGTH_SHORT);
				}
			}
		});
		// Same action as the image above, bound to the rest of the second tile.
		qzyl_ll2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imgIdList != null && imgIdList.size() >= 2) {
					Intent intent = new Intent();

					intent.putExtra("id", imgIdList.get(1));
					intent.putExtra("activity_title",
							getString(R.string.campaign_title_news_detail));
					intent.putExtra("shared_title",
							imgTitleList.get(1));
					intent.setClass(MainActivity.this,
							CampaignNewsDetailWebViewActivity.class);
					startActivity(intent);
				} else {
					NoticeUtils.showToast(getApplicationContext(), "暂无数据！",
							Toast.LENGTH_SHORT);
				}
			}
		});
		// 满额中奖end

		// 预约start
		mAppoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to the invitation tab of the campaign page. It styles the buttons and sets
				// the list visibility as that tab's own button does, marks the tab as in front,
				// and calls clickRefresh when the list is empty and idle. beLoadNews is set false
				// first, and since no other line assigns it, page 3 stops auto-refreshing news
				// from then on.
				beLoadNews = false;
				
				campaign_btn_appoitment.setBackgroundResource(R.drawable.campaign_btn_hover_bg);
				campaign_btn_appoitment.setTextColor(csl_hover);
				campaign_btn_news.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_news.setTextColor(csl);
				campaign_btn_campaign.setBackgroundResource(R.drawable.campaign_btn_bg);
				campaign_btn_campaign.setTextColor(csl);
				campaign_news_pull_listview.setVisibility(View.GONE);
				campaign_member_pull_listview.setVisibility(View.GONE);
				campaign_appoint_pull_listview.setVisibility(View.VISIBLE);

				dataAppointPageFront = true;

				if ((dataCampaignAppoint.size() == 0)
						&& (!dataAppointLoading)) {
					// 首次加载数据
					campaign_appoint_pull_listview.clickRefresh();
				}
				
				mScrollLayout.snapToScreen(3);
				setCurPoint(3);
			}
		});

		// 首页会员卡start
		mCardChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same card lookup as the member-card shortcut and the member panel's card row.
				getMemberCardInfo();
			}
		});
		// 首页会员卡end

	}

	/**
	 * 初始化横向滚动广告条
	 */
	private void initMainViewPager(ArrayList<String> mlist, ArrayList<String> mIdlist,
			ArrayList<String> mTitlelist) {

		// 初始化viewPager.
		viewPager = (ChildViewPager) findViewById(R.id.NewsTabpager);
		banner_dot_layout = (LinearLayout) findViewById(R.id.banner_dot_layout);

		// The fields are rebuilt as copies of the reply lists. initCampaignViewPager and the tile
		// clicks read these fields, so this method must run before them.
		imgUrlList = new ArrayList<String>();
		imgUrlList.addAll(mlist);
		imgIdList = new ArrayList<String>();
		imgIdList.addAll(mIdlist);
		imgTitleList = new ArrayList<String>();
		imgTitleList.addAll(mTitlelist);
		
		// handlerMain and BANNER_CHANGED_MAIN are handed to the pager. HandlerMain answers that
		// message by setting viewPager to the page index in msg.obj.
		new BannerViewPager(this, viewPager, banner_dot_layout, imgUrlList,
				imgUrlList.size(), null, 0, handlerMain,
				BANNER_CHANGED_MAIN, R.drawable.point, R.drawable.point2, true,
				imgIdList, imgTitleList).initViewPager();
	}

	// Sends the silent version request only when none of the three update services is running, so
	// a check or download already in progress is not repeated. It runs at start-up with the
	// "nogps" entry, and after each reply to the located store-list request.
	private void checkUpdate() {
		// 判断后台服务是否正在运行中
		if (!UIUtils.isServiceRunning(getApplicationContext(),
				"CheckVersionServiceFirst")
				&& !UIUtils.isServiceRunning(getApplicationContext(),
						"CheckVersionService")
				&& !UIUtils.isServiceRunning(getApplicationContext(),
						"UpdateService"))
		    {
				getServerCode(false);
			}

	}

	/**
	 * 获取商铺列表数据
	 * 
	 * @param province
	 *            省名
	 * @param city
	 *            市名
	 */
	private void getStoreListFromSer_main(String province, String city,
			final int messageType) {
		// 获取Request对象
		ApiClient.getInstance(this).getMainStoreListDataRequest(province, city,
				handlerMain, messageType);
	}

	/**
	 * 首页广告
	 * 
	 * @param messageType
	 */
	private void getTopImage4(final int messageType) {
		// 获取Request对象
		ApiClient.getInstance(this).getToImage4Request(handlerMain,
				messageType);
	}

	// Sends three first-page requests to handlerMain. newsData fills in the order the replies
	// arrive, so the row order on screen can vary. The invitation request carries storeSelectedId
	// as it is now, and on the location path no store has been chosen yet.
	private void getMainNews() {
		// 获取Request对象
		ApiClient.getInstance(this).getCampaignNewsListDataRequest(1,
				handlerMain, GET_MAIN_NEWS_1);
		ApiClient.getInstance(this).getCampaignMemberListDataRequest(1,
				handlerMain, GET_MAIN_MEMBERS_1);
		ApiClient.getInstance(this).getCampaignAppointListDataRequest(1,
				storeSelectedId, handlerMain, GET_MAIN_INVITES_2);
	}

	// 首页签到
	private void getMemberSignIn_main() {
		// 获取Request对象
		ApiClient.getInstance(this).getMainMemberSignInRequest(handlerMain, MEMBER_SIGN_IN_MAIN);
	}

	/**
	 * 获取商铺列表数据
	 */
	private void getStoreListFromSer_main_gpsnot(final int messageType) {
		// 获取Request对象
		ApiClient.getInstance(this).getAllStoreListDataRequest(handlerMain,
				loc_long, loc_lat, messageType);
	}

	/**
	 * 按钮事件：判断用户是否登录
	 */
	private void getYesOrNotLoginIntegralExchangeResultFromSer_main(
			final int messageType) {
		// The dialog is hidden by every HandlerMain branch for both exchange reply types.
		NoticeUtils.showDialog(this, null, R.string.load_ing);

		// 获取Request对象
		ApiClient.getInstance(this).getYesOrNotLoginRequest(handlerMain,
				messageType);
	}

	/**
	 * 获取用户权限，判断是否登录
	 */
	private void getUserAuthForSer(final int messageType) {

		// Shows a dialog that the GET_USER_AUTH reply hides on both success and failure.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance().getUserAuthRequest(handlerMain, messageType);
	}

	// 登录前界面面板 ======================================================================start
	private void initMemberPager() {
		
		// Components come before listeners, because the listeners attach to the views found there.
		// initComponentLogin also creates mHandlerMember, which every member request replies to.
		initComponentLogin();
		initComponentPersonalCenter();
		initListenerLogin();
		initListenerPersonalCenter();
	}

	// 登录界面 ------------------------------------------------
	private void initComponentLogin() {

		mHandlerMember = new Handler_Member();

		mBtnLogin = (Button) findViewById(R.id.login_btn_login);
		
		login_ll_qq = (LinearLayout) findViewById(R.id.login_ll_qq);
		login_ll_weibo = (LinearLayout) findViewById(R.id.login_ll_weibo);
		

		mEdtUserName = (EditText) findViewById(R.id.login_edt_username);
		mEdtPassword = (EditText) findViewById(R.id.login_edt_password);

		mLlaRememberPassword = (LinearLayout) findViewById(R.id.layout_login_lla_remember_password);
		mLlaForgetPassword = (LinearLayout) findViewById(R.id.layout_login_lla_forget_password);

		mCkbRememberPassword = (CheckBox) findViewById(R.id.layout_login_ckb_remember_password);
		mCkbForgetPassword = (CheckBox) findViewById(R.id.login_ckb_forget_password);
		
		mLayoutMemberImgUserHead = (ImageView) findViewById(R.id.layout_member_img_user_head);
		
		// Prefills the form from the last saved login. Remember-password defaults to checked when
		// it was never saved.
		mEdtUserName.setText(sp.getString("account", ""));
		mEdtPassword.setText(sp.getString("password", ""));
		mCkbRememberPassword.setChecked(sp.getBoolean("isRememberPwd", true));
	}

	// 会员界面 ------------------------------------------------
	private void initComponentPersonalCenter() {

		mLlaMyIntegral = (LinearLayout) findViewById(R.id.layout_member_lla_my_integral);
		mLlaMyFoot = (LinearLayout) findViewById(R.id.layout_member_lla_my_foot);
		mLlaCreditsExchange = (LinearLayout) findViewById(R.id.layout_member_lla_credits_exchange);
		mLlaCreditsExchangeGiftOrders = (LinearLayout) findViewById(R.id.layout_member_lla_credits_exchange_gift_orders);
		mLlaMyInvite = (LinearLayout) findViewById(R.id.layout_member_lla_my_invite);
		mLlaMyMember = (LinearLayout) findViewById(R.id.layout_member_lla_my_member);
		mLlaMemberCard = (LinearLayout) findViewById(R.id.layout_member_lla_member_card);
		mLlaSystemMessage = (LinearLayout) findViewById(R.id.layout_member_lla_system_message);
		mLlaCollect = (LinearLayout) findViewById(R.id.layout_member_lla_collect);
		mLlaMemberTask = (LinearLayout) findViewById(R.id.layout_member_lla_member_task);
		mLlaTheElectronicCouponsUseSubsidiary = (LinearLayout) findViewById(R.id.layout_member_lla_the_electronic_coupons_use_subsidiary);
		mLlaTheElectronicCouponsUseSubsidiary1 = (LinearLayout) findViewById(R.id.layout_member_lla_the_electronic_coupons_use_subsidiary1);
		mLlaTheLottery = (LinearLayout) findViewById(R.id.layout_member_lla_the_lottery);
		mLlaDongCoinExchange = (LinearLayout) findViewById(R.id.layout_member_lla_dong_coin_exchange);

		mTxtSystemMessageAmount = (TextView) findViewById(R.id.layout_member_txt_system_message_amount);
		mTxtMemberNumber = (TextView) findViewById(R.id.layout_member_txt_member_number);

		mTxtMyEastCoin = (TextView) findViewById(R.id.txt_my_east_coin);
		mTxtWithGiftCouponsAmount = (TextView) findViewById(R.id.layout_member_txt_with_gift_coupons_amount);

		mLlaShoppingAddress = (LinearLayout) findViewById(R.id.layout_member_lla_shopping_address);
		
		mBtnCardPK = (Button)findViewById(R.id.btn_card_pk);
		mBtnCardJK = (Button)findViewById(R.id.btn_card_jk);
		mBtnCardJZK = (Button)findViewById(R.id.btn_card_jzk);
		
		mImgSetting = (ImageView)findViewById(R.id.layout_member_img_setting);
	}

	// 登录界面相关监听 ------------------------------------------------
	private void initListenerLogin() {

		// qq
		login_ll_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyUMDataListener umDataListener;
				// A fresh sharing helper is kept in umengSharedUtil so that onActivityResult can
				// forward the platform's single-sign-on result to it. The listener carries the
				// login type it needs to fill openId and nickName.
				umDataListener = new MyUMDataListener(UMengSharedUtil.LOGIN_QQ);
				umengSharedUtil = new UMengSharedUtil(MainActivity.this, "");
				umengSharedUtil.requestOauthLogin(UMengSharedUtil.LOGIN_QQ, umDataListener); // 获取用户信息
			}
		});

		// 微博
		login_ll_weibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyUMDataListener umDataListener;
				umDataListener = new MyUMDataListener(UMengSharedUtil.LOGIN_SINA);
				umengSharedUtil = new UMengSharedUtil(MainActivity.this, "");
				umengSharedUtil.requestOauthLogin(UMengSharedUtil.LOGIN_SINA, umDataListener); // 获取用户信息
			}
		});

		mBtnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entered values are kept in fields because the second login step reads them
				// again after the dynamic code returns.
				mUserNme = mEdtUserName.getText().toString();
				mPassword = mEdtPassword.getText().toString();
				verificationAccountAndPwd(mUserNme, mPassword);

			}
		});

		// 记住密码
		mLlaRememberPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mLlaForgetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 忘记密码
		mCkbForgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.skipIntent(MainActivity.this, ForgetPasswordActivity.class);
			}
		});
		// 设置用户头像
		mLayoutMemberImgUserHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itt = new Intent(MainActivity.this,
						PhotographActivity.class);
				// The photo screen's result is saved, shown and uploaded in onActivityResult.
				startActivityForResult(itt, USER_HEAD_PHOTO_GRAPH_RETURN);
			}
		});

		// 注册
		mTxtRight.setOnClickListener(new View.OnClickListener() {
			// The shared right header text opens registration. Only the login title makes it
			// visible with that label.
			@Override
			public void onClick(View v) {
				UIUtils.skipIntent(MainActivity.this, RegisterActivity.class);
			}
		});

		mImgSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings returns with MEMBER_SETTING_RETURN_EXIT_ACCOUNT, after which
				// onActivityResult re-checks login.
				Intent itt = new Intent(MainActivity.this,
						MemberSettingActivity.class);
				startActivityForResult(itt,
						MEMBER_SETTING_RETURN_EXIT_ACCOUNT);
			}
		});
		
		
	}

    private void initListenerPersonalCenter() {
        mLlaSystemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MessageCenterActivity.class);
                // The current count goes along to the message center, and the new count it hands
                // back is read in onActivityResult.
                intent.putExtra("NotReadMessageSums", mNotReadMessageSums);
                startActivityForResult(intent, NOT_READ_MESSAGE_SUMS);
            }
        });
        mLlaCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, CollectRecordActivity.class);
            }
        });
        //动币兑换
        mLlaDongCoinExchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent itt = new Intent(MainActivity.this,MyDBChangedActivity.class);
                // Started for a result so the new coin and integral totals can be shown without
                // reloading the member data.
                startActivityForResult(itt, MY_DB_EXCHANGE_RETURN);
            }
        });
        //我的积分
        mLlaMyIntegral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyIntegralActivity.class);
            }
        });
        mLlaMyFoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyFootActivity.class);
            }
        });
        //积分兑换礼品
        mLlaCreditsExchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, IntegralGiftStoreActivity.class);
            }
        });
        //我的兑换单
        mLlaCreditsExchangeGiftOrders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyIntegralGiftListActivity.class);
            }
        });
        //我的邀请
        mLlaMyInvite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("storeId", storeSelectedId);
                it.setClass(MainActivity.this, MyInvitementActivity.class);
                startActivity(it);
            }
        });
        //我的会员
        mLlaMyMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("storeId", storeSelectedId);
                it.setClass(MainActivity.this, MyMemberActivity.class);
                startActivity(it);
            }
        });
        //我的会员卡
        mLlaMemberCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getMemberCardInfo();
            }
        });
        //会员任务
        mLlaMemberTask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MemberTaskActivity.class);
                intent.putExtra("storeSelectedId", storeSelectedId);
                startActivity(intent);
            }
        });
        //我的电子券(本站)
        mLlaTheElectronicCouponsUseSubsidiary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyGiftCertificateActivity.class);
            }
        });
        //我的电子券(全网通用)
        mLlaTheElectronicCouponsUseSubsidiary1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyGiftCertificateOtherActivity.class);
            }
        });

        //我的抽奖
        mLlaTheLottery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyLotteryListActivity.class);
            }
        });
        //配送地址管理
        mLlaShoppingAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyAddressSettingActivity.class);
            }
        });
    }

    //init Title
    public void initLoginTitle() {
        // Login header: title text in the center and the registration text on the right. The left
        // text is set but stays invisible, and both images are hidden.
        mHeadLayout.setVisibility(View.VISIBLE);
        mTxtLeft.setText("注册");
        mTxtLeft.setVisibility(View.INVISIBLE);
        mImgLeft.setVisibility(View.GONE);
        mTxtTitle.setText(getString(R.string.login1));
        mTxtTitle.setVisibility(View.VISIBLE);
        mImgCenter.setVisibility(View.GONE);
        mTxtRight.setText("注册");
        mTxtRight.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.GONE);
    }

    /* login page*/

    //init Title
    public void initMemberTitle() {
        // The member panel is shown without the shared header.
        mHeadLayout.setVisibility(View.GONE);
    }

    // Shows one of the two panels on page 2, based on the local isLogin flag. When logged in, it
    // also starts the unread-message request, and that request's success reply in turn requests
    // the member data, so the panel fills in two steps.
    public void isAlreadyLogin() {
        View login_view = findViewById(R.id.layout_login_rla_full_login_layout);
        View member_view = findViewById(R.id.layout_member_lla_full_member_layout);
        if (sp.getBoolean("isLogin", false)) {
            member_view.setVisibility(View.VISIBLE);
            login_view.setVisibility(View.INVISIBLE);
            initMemberTitle();
            getSystemMessageDataForSer(mHandlerMember, GET_SYSTEM_NOT_READ_MESSAGE);
        } else {
            member_view.setVisibility(View.INVISIBLE);
            login_view.setVisibility(View.VISIBLE);
            initLoginTitle();
        }
    }

    // Maps the login type to the text sent to the server. An unknown type leaves thirdOAuthType as
    // it was, which is empty at first.
    private void loginByThirdOAuth(int loginType) {
        switch (loginType) {
            case UMengSharedUtil.LOGIN_QQ:
                thirdOAuthType = "qq";
                break;
            case UMengSharedUtil.LOGIN_SINA:
                thirdOAuthType = "sina";
                break;
            default:
                break;
        }
        //add loading box
        NoticeUtils.showDialog(this, null, R.string.load_ing);
        // openId and nickName were filled by MyUMDataListener just before this call.
        ApiClient.getInstance(MainActivity.this).getLoginResultRequestByOAuth(openId, nickName, thirdOAuthType, mHandlerMember, LOGIN_BY_THIRD_OAUTH);
    }

    private void getMemberCardInfo() {
        //add loading box
        NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
        // Both the failed and the successful CARD_CHECK_MEMBER reply hide this dialog; a network
        // failure hides it through the shared NET_UNUSED branch.
        ApiClient.getInstance(MainActivity.this).getMemberCardData(mHandlerMember, CARD_CHECK_MEMBER);
    }

    //获取登录动态密码
    private void getLoginDynamicCode() {
        //add loading box
        NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
        // First of the two login steps. The reply carries a dynamic code and a session id, and
        // Handler_Member then sends the account, the password and that code.
        ApiClient.getInstance(MainActivity.this).getLoginDynamicCodeRequest(mHandlerMember, LOGIN_GET_DYNAMIC_MEMBER);
    }

    //提交获得登录结果
    private void getLoginResult_member(String pwdDynamicCode) {
        // Second login step, reusing the account and password captured when the button was
        // pressed.
        ApiClient.getInstance(MainActivity.this).getLoginResultRequest(mUserNme, mPassword, pwdDynamicCode, mHandlerMember, LOGIN_RESULT_MEMBER);
    }

    //验证登录的账号与密码
    private void verificationAccountAndPwd(String account, String pwd) {
        // Checks run in order and stop at the first failure, each with its own toast: empty
        // account, account length outside 6 to 20, account format, empty password, password length
        // outside 6 to 26. Example: "abc12" has 5 characters and fails the length check before its
        // format is tested. Only a full pass requests the dynamic code.
        if (TextUtils.isEmpty(account)) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.account_cannot_be_empty));
        } else if (account.length() < 6 | account.length() > 20) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.account_length_verification));
        } else if (!RegularUtil.accountRegular(account)) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.account_format));
        } else if (TextUtils.isEmpty(pwd)) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.pwd_cannot_be_empty));
        } else if (pwd.length() < 6 | pwd.length() > 26) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.pwd_length_verification));
        } else {
            getLoginDynamicCode();
        }
    }

    /* member page*/

    //获取系统消息
    private void getSystemMessageDataForSer(Handler_Member handler, int messageType) {
        //add loading box
        NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
        // On success, the member-data request that follows hides this dialog. On failure, the
        // unread-message branch hides it and no member data is requested.
        ApiClient.getInstance(MainActivity.this).getSystemMessageDataReQuest(handler, messageType);
    }

    private void getMemberDataForSer_member(Handler_Member handler, int messageType) {
        ApiClient.getInstance(MainActivity.this).getMemberDataRequest(handler, messageType);
    }

    //更多页需要的数据
    private void initMorePageData() {
        initMoreComponent();
        initMoreListener();
        // The update receiver registered here is unregistered in onDestroy.
        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {
        // 注册更新广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.raltenor.shopping.UPDATE_APP_INFO");
        registerReceiver(broadcastReceiverUpdate, filter);
    }

    //更多页标题
    private void initMoreTitle() {
        // The left image becomes a scan icon only when the saved haspermission flag is true;
        // mImgRight gets the same icon but stays invisible. The left-image click is replaced with
        // a server permission check, which initMainTitle swaps back when page 0 returns.
        mHeadLayout.setVisibility(View.VISIBLE);
        mTxtLeft.setText("");
        mTxtLeft.setVisibility(View.GONE);
        if (sp.getBoolean("haspermission",false)){
            mImgLeft.setBackgroundResource(R.drawable.ic_qr_code);
            mImgLeft.setVisibility(View.VISIBLE);
            mImgRight.setBackgroundResource(R.drawable.ic_qr_code);
            mImgRight.setVisibility(View.INVISIBLE);
        }else {
            mImgLeft.setVisibility(View.GONE);
            mImgRight.setVisibility(View.GONE);
        }
        mTxtTitle.setText(getString(R.string.main_footer_more));
        mTxtTitle.setVisibility(View.VISIBLE);
        mImgCenter.setVisibility(View.GONE);
        mTxtRight.setText("");
        mTxtRight.setVisibility(View.GONE);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                getUserAuthForSer(GET_USER_AUTH);
             }
         });
    }

    //更多UI组件
    private void initMoreComponent() {
        // Handler_More handles both version replies and the text from the update broadcast.
        handler_More = new Handler_More();
        more_item_setting_ll = (LinearLayout) findViewById(R.id.more_item_setting_ll);
        more_item_ver_ll = (LinearLayout) findViewById(R.id.more_item_ver_ll);
        more_item_phone_ll = (LinearLayout) findViewById(R.id.more_item_phone_ll);
        more_item_feed_ll = (LinearLayout) findViewById(R.id.more_item_feed_ll);
        more_item_help_ll = (LinearLayout) findViewById(R.id.more_item_help_ll);
        more_item_about_ll = (LinearLayout) findViewById(R.id.more_item_about_ll);
        more_item_wifi_ll = (LinearLayout) findViewById(R.id.more_item_wifi_ll);
        more_item_clean_cache_ll = (LinearLayout) findViewById(R.id.more_item_clean_cache_ll);
        mBtnExitApplication = (Button) findViewById(R.id.btn_exit_application);
        mTxtVersionName = (TextView) findViewById(R.id.txt_version_name);
        mTxtVersionName.setText(getVersionName());
        mTxtCacheSize = (TextView) findViewById(R.id.txt_cache_size);
    }

    //更多监听器
    private void initMoreListener() {

        more_item_setting_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MessageRemingSettingActivity.class);
            }
        });

        more_item_ver_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When any update service runs, the toast says whether a download or a check is in
                // progress. Otherwise a dialog-backed version check starts.
                if (UIUtils.isServiceRunning(getApplicationContext(), "CheckVersionServiceFirst")
                        || UIUtils.isServiceRunning(getApplicationContext(), "CheckVersionService")
                        || UIUtils.isServiceRunning(getApplicationContext(), "UpdateService")) {
                    if (UIUtils.isServiceRunning(getApplicationContext(), "UpdateService")) {
                        NoticeUtils.showToast(MainActivity.this.getApplicationContext(), "正在下载新版本…", Toast.LENGTH_SHORT);
                    } else {
                        NoticeUtils.showToast(MainActivity.this.getApplicationContext(), "正在检查新版本…", Toast.LENGTH_SHORT);
                    }
                } else {
                    getServerCode(true);
                }
            }
        });
        more_item_phone_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, ServiceTelActivity.class);
            }
        });

        more_item_feed_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sp.getBoolean("isLogin", false)) {
                    UIUtils.skipIntent(MainActivity.this, UserFeedbackActivity.class);
                } else {
                    NoticeUtils.showToast(MainActivity.this, getString(R.string.your_not_login_already_login_can_feedback));
                }
            }
        });

        more_item_help_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, HelpExplainActivity.class);
            }
        });

        more_item_about_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, AboutActivity.class);
            }
        });

        more_item_wifi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this,MyWifiSettingActivity.class);
            }
        });

        more_item_clean_cache_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clean-cache dialog opens only when the image loader's disk-cache directory
                // lists at least one file. A directory that cannot be listed returns null and
                // counts as empty.
                if (ImageLoader.getInstance().getDiskCache().getDirectory().listFiles() != null
                        && ImageLoader.getInstance().getDiskCache().getDirectory().listFiles().length > 0) {
                    Intent cleanCache_itt = new Intent(MainActivity.this, CleanCacheDialogActivity.class);
                    startActivityForResult(cleanCache_itt, CLEAN_CACHE_END_RETURN);
                } else {
                    NoticeUtils.showToast(getApplicationContext(), "无缓存可清除");
                }
            }
        });

        mBtnExitApplication.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, ExitAppDialogActivity.class);
            }
        });
    }

    //检验版本
    private void getServerCode(boolean autoCheck) {
        // autoCheck true is the user's check from the more page. It shows a dialog and replies as
        // UPDATE_APP, which leads to CheckVersionService. false is the silent start-up check,
        // replying as UPDATE_APP_FIRST for CheckVersionServiceFirst.
        if (autoCheck) {
            //add loading box
            NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
            ApiClient.getInstance(MainActivity.this).getVersonDataRequest(handler_More, UPDATE_APP);
        } else {
            ApiClient.getInstance(MainActivity.this).getVersonDataRequest(handler_More, UPDATE_APP_FIRST);
        }
    }

    // Returns the installed package's version name, or an empty string when the lookup throws.
    public String getVersionName() {
        String versionName = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //活动界面数据预加载
    private void initCampaignPageData() {
        initCampaignComponent();
        initCampaignListener();
    }

    //活动标题布局
    private void initCampaignTitle() {
        mHeadLayout.setVisibility(View.VISIBLE);
        mTxtLeft.setText("");
        mTxtLeft.setVisibility(View.GONE);
        mImgLeft.setVisibility(View.GONE);
        mTxtTitle.setText(R.string.campaign_title_campaign);
        mTxtTitle.setVisibility(View.VISIBLE);
        mImgCenter.setVisibility(View.GONE);
        mTxtRight.setText("");
        mTxtRight.setVisibility(View.GONE);
        mImgRight.setVisibility(View.GONE);
    }

    //活动需要初始化的数据
    private void initCampaignComponent() {
        // csl colors the two idle campaign tab buttons and csl_hover the one in front; every tab
        // click reapplies both.
        csl = getResources().getColorStateList(R.color.black);
        csl_hover = getResources().getColorStateList(R.color.campaign_color_hover);
        handlerCampaign = new HandlerCampaign();
        campaign_btn_news = (Button) findViewById(R.id.campaign_btn_news);
        campaign_btn_campaign = (Button) findViewById(R.id.campaign_btn_campaign);
        campaign_btn_appoitment = (Button) findViewById(R.id.campaign_btn_appoitment);
        campaign_news_pull_listview = (PullToRefreshListView) findViewById(R.id.campaign_news_pull_listview);
        campaign_member_pull_listview = (PullToRefreshListView) findViewById(R.id.campaign_member_pull_listview);
        campaign_appoint_pull_listview = (PullToRefreshListView) findViewById(R.id.campaign_appoint_pull_listview);
        // Three footers are inflated from the same layout, one per list, because a view can have
        // only one parent. Each is added here, then removed and re-added around refreshes.
        lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
        lv_foot_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);
        lv_footer_member = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv_foot_more_member = (TextView) lv_footer_member.findViewById(R.id.listview_foot_more);
        lv_foot_progress_member = (ProgressBar) lv_footer_member.findViewById(R.id.listview_foot_progress);
        lv_footer_appoint = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv_foot_more_appoint = (TextView) lv_footer_appoint.findViewById(R.id.listview_foot_more);
        lv_foot_progress_appoint = (ProgressBar) lv_footer_appoint.findViewById(R.id.listview_foot_progress);
        initCampaignNewsLV();
        initCampaignMemberLV();
        initCampaignAppointLV();
        // All three lists start idle, and the invitation tab starts as not in front.
        dataNewsLoading = false;
        dataMemberLoading = false;
        dataAppointLoading = false;
        dataAppointPageFront = false;
    }

    //活动动态列表数据加载
    private void initCampaignNewsLV() {
        dataCampaignNews = new ArrayList<>();
        campaignNewsListAdapter = new CampaignNewsListAdapter(MainActivity.this, dataCampaignNews);
        campaign_news_pull_listview.addFooterView(lv_footer);
        campaign_news_pull_listview.setAdapter(campaignNewsListAdapter);
    }

    //热门活动列表数据加载
    private void initCampaignMemberLV() {
        dataCampaignMember = new ArrayList<>();
        campaignMemberListAdapter = new CampaignMemberListAdapter(MainActivity.this, dataCampaignMember);
        campaign_member_pull_listview.addFooterView(lv_footer_member);
        campaign_member_pull_listview.setAdapter(campaignMemberListAdapter);
    }

    //预约列表数据加载
    private void initCampaignAppointLV() {
        dataCampaignAppoint = new ArrayList<>();
        campaignAppointListAdapter = new CampaignAppointListAdapter(MainActivity.this, dataCampaignAppoint);
        campaign_appoint_pull_listview.addFooterView(lv_footer_appoint);
        campaign_appoint_pull_listview.setAdapter(campaignAppointListAdapter);
    }

	// 活动页面的按钮、列表监听
	private void initCampaignListener() {
		// Each tab button restyles all three buttons, shows only its own list and records whether
		// the invitation tab is in front. It calls clickRefresh the first time its list is shown
		// empty and idle.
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
				dataAppointPageFront = false;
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

					// The refresh listener reloads this list from page 1 through
					// refreshGetNewsListFromSer_campaign.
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
				// Paging: on each scroll-state change, if the footer is the last visible row and
				// the list holds fewer rows than the server total, the next page is requested.
				// getCount includes the header and the footer, hence the minus 2. Example: 20 rows
				// give a count of 22; with sumNews 35, 20 < 35, so pageNews goes from 2 to 3 and
				// that page is requested. Otherwise the footer shows its no-more text.
				campaign_news_pull_listview.onScrollStateChanged(view,
						scrollState);
				if (!dataCampaignNews.isEmpty() && !dataNewsLoading) {
					boolean canAdd = false;
					// 数据是否滑动到最低部
					try {
						// Any exception while locating the footer leaves canAdd false, so no page
						// is requested.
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
						// The flag blocks both this paging check and the tab's first-load check
						// until the reply clears it.
						dataNewsLoading = true;
						lv_foot_more.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress.setVisibility(View.VISIBLE);
						getNewsListFromSer_campaign(pageNews, DATA_NEWS_LOADING);
					} else {
						handlerCampaign.sendEmptyMessage(NO_DATA_LOADING_NEWS);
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
				// Same paging rule for the member-campaign list, counted against sumMember.
				if (!dataCampaignMember.isEmpty() && !dataMemberLoading) {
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
						dataMemberLoading = true;
						lv_foot_more_member
								.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress_member.setVisibility(View.VISIBLE);
						getMemberListFromSer_campaign(pageMember, DATA_MEMBER_LOADING);
					} else {
						handlerCampaign.sendEmptyMessage(NO_DATA_LOADING_MEMBER);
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
				// Same paging rule for invitations, counted against sumAppoint. Each request
				// carries the current storeSelectedId.
				if (!dataCampaignAppoint.isEmpty() && !dataAppointLoading) {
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
						dataAppointLoading = true;
						lv_foot_more_appoint
								.setText(R.string.pull_to_refresh_refreshing_label);
						lv_foot_progress_appoint.setVisibility(View.VISIBLE);
						getAppointListFromSer_campaign(pageAppoint, DATA_APPOINT_LOADING);
					} else {
						handlerCampaign.sendEmptyMessage(NO_DATA_LOADING_APPOINT);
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
				// Position 0 is the pull-to-refresh header, and the footer is not a data row.
				// intentSkipNews subtracts one to index the data list.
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
		// position is 1-based over the data list, matching the pull lists, whose header takes
		// position 0. The home list adds one before calling.
		Intent intent = new Intent();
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
		// Passes the row's fields one by one to the shared invitation/campaign detail screen with
		// type TYPE_APPOINT, plus the current store id. The row's inviteResult goes out under the
		// actResult extra.
		Intent intent = new Intent();
		intent.putExtra("id", (String) data.get(position - 1).get("id"));
		intent.putExtra("type", TYPE_APPOINT);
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
		intent.putExtra("actResult",
				(Boolean) data.get(position - 1).get("inviteResult"));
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
		// Same detail screen with type TYPE_CAMPAIGN. The share title comes from actName, and the
		// times come from actStarttime and actEndtime rather than the invitation keys.
		Intent intent = new Intent();
		intent.putExtra("id", (String) data.get(position - 1).get("id"));
		intent.putExtra("type", TYPE_CAMPAIGN);
		intent.putExtra("activity_title",
				getString(R.string.campaign_title_campaign_detail));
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
		// The campaign banner reads the imgUrlList, imgIdList and imgTitleList fields, so it must
		// run after initMainViewPager has filled them. It reports page changes to handlerCampaign,
		// which moves viewPager_campaign.
		viewPager_campaign = (ChildViewPager) findViewById(R.id.NewsTabpager_campaign);
		banner_dot_layout_campaign = (LinearLayout) findViewById(R.id.banner_dot_layout_campaign);
		// 本地banner
		imgLocal_campaign = new ArrayList<Integer>();
		imgLocal_campaign.add(R.drawable.banner_main_one);
		imgLocal_campaign.add(R.drawable.banner_main_two);
		imgLocal_campaign.add(R.drawable.banner_main_three);
		imgLocal_campaign.add(R.drawable.banner_main_four);
		BannerViewPager mBannerViewPager_news = new BannerViewPager(this,
				viewPager_campaign, banner_dot_layout_campaign, imgUrlList,
				imgUrlList.size(), null, 0, handlerCampaign, BANNER_CHANGED_CAMPAIGN, R.drawable.point,
				R.drawable.point2, true, imgIdList, imgTitleList);
		mBannerViewPager_news.initViewPager();
	}

	// Reload from page 1: the footer is removed so it is not shown during the refresh, the loading
	// flag is raised, and the list is emptied before the request. The reply re-adds the footer
	// whether it succeeds or fails.
	private void refreshGetNewsListFromSer_campaign() {
		campaign_news_pull_listview.removeFooterView(lv_footer);
		// 刷新的時候
		dataNewsLoading = true;
		pageNews = 1;

		dataCampaignNews.clear();
		campaignNewsListAdapter.notifyDataSetChanged();

		getNewsListFromSer_campaign(pageNews, DATA_NEWS_LOADING);
	}

	// Same reload pattern for the member-campaign list.
	private void refreshGetMemberListFromSer_campaign() {
		campaign_member_pull_listview.removeFooterView(lv_footer_member);
		// 刷新的時候
		dataMemberLoading = true;
		pageMember = 1;

		dataCampaignMember.clear();
		campaignMemberListAdapter.notifyDataSetChanged();

		getMemberListFromSer_campaign(pageMember, DATA_MEMBER_LOADING);
	}

	// Same reload pattern for the invitation list, which is fetched for the current store.
	private void refreshGetAppointListFromSer_campaign() {
		campaign_appoint_pull_listview.removeFooterView(lv_footer_appoint);
		// 刷新的時候
		dataAppointLoading = true;
		pageAppoint = 1;

		dataCampaignAppoint.clear();
		campaignAppointListAdapter.notifyDataSetChanged();

		getAppointListFromSer_campaign(pageAppoint, DATA_APPOINT_LOADING);
	}

	/**
	 * 
	 * 消息中心
	 * 
	 */
	private void getNewsListFromSer_campaign(int page, final int messageType) {
		// Campaign-page requests reply to handlerCampaign, while the home page asks for the same
		// lists through handlerMain.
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
		// Invitations are filtered by the current storeSelectedId.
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

	// Creates mHandler_Brand and the empty brand-page lists before the components, whose adapters
	// hold these exact list objects. isOrderAsc starts true, so brands sort ascending until the
	// sort label is tapped.
	private void initData() {
		mHandler_Brand = new Handler_Brand();

		mFloorGuideList = new ArrayList<HashMap<String, Object>>();
		mFloorBrandList = new ArrayList<HashMap<String, Object>>();
		mBrandIntroductBrandList = new ArrayList<HashMap<String, Object>>();
		mBrandIntroductFloorList = new ArrayList<HashMap<String, Object>>();
		mBrandIntroductTpyeList = new ArrayList<HashMap<String, Object>>();
		mFloorDataSearchList = new ArrayList<String>();
		mTypeDataSearchList = new ArrayList<String>();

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
		// Brand header: a title in the center, and a right image that opens the tourist list for
		// the current store; the left side is hidden.
		mHeadLayout.setVisibility(View.VISIBLE);
		mTxtLeft.setText("");
		mTxtLeft.setVisibility(View.GONE);
		mImgLeft.setVisibility(View.GONE);
		mTxtTitle.setText(R.string.brand_info);
		mTxtTitle.setVisibility(View.VISIBLE);
		mImgCenter.setVisibility(View.GONE);
		mTxtRight.setText("");
		mTxtRight.setVisibility(View.GONE);
		mImgRight.setBackgroundResource(R.drawable.ic_scenic_spots);

		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(MainActivity.this, MyTouristListActivity.class);
				it.putExtra("storeId", storeSelectedId);
				startActivity(it);
			}
		});
	}

    // Component, initial FloorGuide
    private void initComponent_FloorGuide() {
        mLlaBrandEntirety = (LinearLayout) findViewById(R.id.lla_brand_entirety);
        mTxtRemindNotData = (TextView) findViewById(R.id.txt_remind_not_data);
        mLlaFloorGuide = (LinearLayout) findViewById(R.id.lla_floor_guide);
        mTxtFloorGuide = (TextView) findViewById(R.id.txt_floor_guide);
        mLineFloorGuide = (TextView) findViewById(R.id.line_floor_guide);
        mFrlBrand = (FrameLayout) findViewById(R.id.fla_brand);
        // 当前楼层平面图
        mImgFloorGuide = (ImageView) findViewById(R.id.img_floor_guide_picture);
        // 底部信息－－哪个楼层的哪些品牌
        mTxtWhichFloorGuide = (TextView) findViewById(R.id.txt_which_floor_guide);
        // Footer views for the two brand-page lists, each added before its adapter is set.
        mLvFooterFloor = getLayoutInflater().inflate(R.layout.listview_footer, null); // 获取底部进度条
        mLvFootMoreFloor = (TextView) mLvFooterFloor.findViewById(R.id.listview_foot_more);
        mLvFootProgressFloor = (ProgressBar) mLvFooterFloor.findViewById(R.id.listview_foot_progress);
        mPlsvFloorGuide = (PullToRefreshListView) findViewById(R.id.plsv_floor_guide);
        mPlsvFloorGuide.addFooterView(mLvFooterFloor);
        // The floor-guide list shows mFloorBrandList, the brands of the current floor, not the
        // floor list itself.
        mFloorGuideListAdapter = new FloorGuideListAdapter(MainActivity.this, mFloorBrandList);
        mPlsvFloorGuide.setAdapter(mFloorGuideListAdapter);
    }

    // Component, initial BrandIntroduce
    private void initComponent_BrandIntroduce() {
        mLlaBrandIntroduce = (LinearLayout) findViewById(R.id.lla_brand_introduce);
        mTxtBrandIntroduce = (TextView) findViewById(R.id.txt_brand_introduce);
        mLineBrandIntroduce = (TextView) findViewById(R.id.line_brand_introduce);
        // Choose Floor and Classifies
        mTxtFloor = (TextView) findViewById(R.id.txt_floor);
        mTxtClassify = (TextView) findViewById(R.id.txt_classify);
        mTxtSort = (TextView) findViewById(R.id.txt_sort);
        // Brand list view
        mPlsvBrandIntroduce = (PullToRefreshListView) findViewById(R.id.plsv_brand_introduce);
        // SlideBar, right side
        mSlideBar = (SideBar) findViewById(R.id.side_bar);// SideBar
        mLetterTv = (TextView) findViewById(R.id.letterTv);// Show letter
        // BottomProgressBar
        mLvFooterBrand = getLayoutInflater().inflate(R.layout.listview_footer, null); // 获取底部进度条
        mLvFootMoreBrand = (TextView) mLvFooterBrand.findViewById(R.id.listview_foot_more);
        mLvFootProgressBrand = (ProgressBar) mLvFooterBrand.findViewById(R.id.listview_foot_progress);
        mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
        mBrandIntroductionListAdapter = new BrandIntroductionListAdapter(this, mBrandIntroductBrandList);
        mPlsvBrandIntroduce.setAdapter(mBrandIntroductionListAdapter);
    }

    // Listener, FloorGuide component
    private void initListener_FloorGuide() {
        // 楼层导航图片单击监听
        mImgFloorGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, FloorImageWebViewActivity.class);
                // Opens the floor-picture screen for the floor currently shown.
                intent.putExtra("id", mCurrentFloorId);
                startActivity(intent);
            }
        });
        mTxtFloorGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置标签页的标题背景色变红色, 相应的品牌介绍项设置为白色
                if (isSelect == true) {
                    // Runs only when moving back from the brand tab. With floors loaded, it calls
                    // clickRefresh on the floor list; without them, the floor list is requested
                    // again.
                    isSelect = false;
                    mTxtFloorGuide.setTextColor(getResources().getColor(R.color.red));
                    mLineFloorGuide.setBackgroundResource(R.color.red);
                    mTxtBrandIntroduce.setTextColor(getResources().getColor(R.color.black));
                    mLineBrandIntroduce.setBackgroundResource(R.color.white);
                    mLlaFloorGuide.setVisibility(View.VISIBLE);
                    mLlaBrandIntroduce.setVisibility(View.GONE);
                    if (mFloorGuideList.size() != 0) {
                        mPlsvFloorGuide.clickRefresh();

                    } else {
                        // 获取楼层列表
                        getFloorListFromSer_Brand(storeSelectedId, mHandler_Brand, DATA_FLOOR_GUIDE_LOADING);
                    }
                }
            }
        });
        mPlsvFloorGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. Rows map to mFloorBrandList at position - 1, and their
                // fields are copied into a Bundle for the brand-details screen.
                if ((position != 0) && (view != mLvFooterFloor)) {
                    Intent intent = new Intent(MainActivity.this, BrandDetailsActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("logoSavedPath",
                            (String) (mFloorBrandList.get(position - 1).get("logoSavedPath")));

                    bundle.putString("brandCategoryId",
                            (String) (mFloorBrandList.get(position - 1).get("brandCategoryId")));
                    bundle.putString("address", (String) (mFloorBrandList.get(position - 1).get("address")));
                    bundle.putString("brandFeature",
                            (String) (mFloorBrandList.get(position - 1).get("brandFeature")));
                    bundle.putString("detail", (String) (mFloorBrandList.get(position - 1).get("detail")));

                    Logger.v("FloorGuideGetData", "=========传到品牌详情界面的数据==============");
                    Logger.v("FloorGuideGetData", "-------brandFeature---->" +
                            (String) mFloorBrandList.get(position - 1).get("brandFeature"));
                    Logger.v("FloorGuideGetData", "-------address----->" +
                            (String) mFloorBrandList.get(position - 1).get("address"));
                    Logger.v("FloorGuideGetData", "----detail--->" +
                            (String) mFloorBrandList.get(position - 1).get("detail"));
                    Logger.v("FloorGuideGetData", "-------brandCategoryId---->" +
                            (String) mFloorBrandList.get(position - 1).get("brandCategoryId"));
                    Logger.v("FloorGuideGetData", "-------logoAbsolutePath---->" +
                            (String) mFloorBrandList.get(position - 1).get("logoSavedPath"));
                    Logger.v("FloorGuideGetData", "============================================");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mPlsvFloorGuide.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With floors known, a refresh reloads the current floor's brands. Otherwise it
                // first fetches the floors, and their success reply picks a floor and calls
                // clickRefresh again.
                if (mFloorGuideList.size() != 0) {
                    // 获取楼层的品牌列表
                    refreshGetFloorBrandListFromSer();
                } else {
                    // 获取楼层列表
                    getFloorListFromSer_Brand(storeSelectedId, mHandler_Brand, DATA_FLOOR_GUIDE_LOADING);
                }
            }
        });

        // ListView滚动监听
        mPlsvFloorGuide.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mPlsvFloorGuide.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPlsvFloorGuide.onScrollStateChanged(view, scrollState);
                // 如果是自动加载,可以在这里放置异步加载数据的代码
                try {
                    view.getPositionForView(mLvFooterFloor);
                    view.getLastVisiblePosition();
                } catch (Exception e) {
                }
            }
        });
    }

    // Listener, BrandIntroduce component
    private void initListener_BrandIntroduce() {
        mTxtBrandIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置标签页品牌介绍的标题背景色变红, 相应的楼层导航的标题背景色设置为白色
                if (isSelect == false) {
                    // Switching to brands calls clickRefresh only when no brand has loaded yet.
                    isSelect = true;
                    mTxtFloorGuide.setTextColor(getResources().getColor(R.color.black));
                    mLineFloorGuide.setBackgroundResource(R.color.white);
                    mTxtBrandIntroduce.setTextColor(getResources().getColor(R.color.red));
                    mLineBrandIntroduce.setBackgroundResource(R.color.red);
                    mLlaFloorGuide.setVisibility(View.GONE);
                    mLlaBrandIntroduce.setVisibility(View.VISIBLE);
                    if (mBrandIntroductBrandList.size() == 0) {
                        mPlsvBrandIntroduce.clickRefresh();
                    }
                }
            }
        });
        mPlsvBrandIntroduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((position != 0) && (view != mLvFooterBrand)) {
                    Intent intent = new Intent(MainActivity.this, BrandDetailsActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("logoSavedPath",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("logoSavedPath")));
                    bundle.putString("brandCategoryId",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("brandCategoryId")));
                    bundle.putString("address",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("address")));
                    bundle.putString("brandFeature",
                            (String) (mBrandIntroductBrandList.get(position - 1).get("brandFeature")));
                    bundle.putString("detail", (String) (mBrandIntroductBrandList.get(position - 1).get("detail")));

                    Logger.v("BrandIntroduceListGetData", "=========传到品牌详情界面的数据==============");
                    Logger.v("BrandIntroduceListGetData", "-------brandFeature---->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("brandFeature"));
                    Logger.v("BrandIntroduceListGetData", "-------address----->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("address"));
                    Logger.v("BrandIntroduceListGetData", "----detail--->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("detail"));
                    Logger.v("BrandIntroduceListGetData", "-------brandCategoryId---->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("brandCategoryId"));
                    Logger.v("BrandIntroduceListGetData", "-------logoAbsolutePath---->" +
                            (String) mBrandIntroductBrandList.get(position - 1).get("logoSavedPath"));
                    Logger.v("BrandIntroduceListGetData", "============================================");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mTxtFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将选中按钮的字体颜色变成红色, 背景色添加到红色
                mTxtFloor.setTextColor(getResources().getColor(R.color.red));
                // The tapped label turns red with the shown arrow, and the other two go grey with
                // the hover arrow. All the arrows use the floor drawable's size.
                Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_show);
                floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色a
                mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable classify_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色
                mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);

                // Rebuilds the picker rows: "全部" first, then one "<floorLevel>F" per floor in
                // server order. Example: levels 1 and 2 give "全部", "1F", "2F".
                mFloorDataSearchList.clear();
                mFloorDataSearchList.add("全部");
                for (int i = 0; i < mBrandIntroductFloorList.size(); i++) {
                    mFloorDataSearchList.add(mBrandIntroductFloorList.get(i).get("floorLevel") + "F");
                }
                initBrandPopupWindow(v, mFloorDataSearchList, mTypeDataSearchList, 1);
            }
        });

        mTxtClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色
                mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                floor_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtFloor.setCompoundDrawables(null, null, floor_nav_up, null);
                // 将选中按钮的字体颜色变成红色, 背景色添加到红色
                mTxtClassify.setTextColor(getResources().getColor(R.color.red));
                Drawable classify_nav_up = getResources().getDrawable(R.drawable.sz_arrow_show);
                classify_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), floor_nav_up.getMinimumHeight());
                mTxtClassify.setCompoundDrawables(null, null, classify_nav_up, null);
                // 将未被选中按钮的字体颜色变成灰色, 背景色添加到灰色
                mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
                Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);

                // Same for types: "全部", then each type's name. String concatenation turns a
                // missing name into the text "null".
                mTypeDataSearchList.clear();
                mTypeDataSearchList.add("全部");
                for (int i = 0; i < mBrandIntroductTpyeList.size(); i++) {
                    mTypeDataSearchList.add(mBrandIntroductTpyeList.get(i).get("name") + "");
                }
                initBrandPopupWindow(v, mFloorDataSearchList, mTypeDataSearchList, 2);
            }
        });

        mTxtSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换排序方向及按钮样式, 然后刷新品牌列表
                Drawable floor_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                // Each tap flips the sort. The first tap gives descending order (isOrderAsc false,
                // label red), and the next tap gives ascending order again. The list is then
                // reloaded so the new order applies.
                if (isClickSort == false) {
                    isClickSort = true;
                    isOrderAsc = false;
                    mTxtSort.setTextColor(getResources().getColor(R.color.red));
                    Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_show);
                    sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                    mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
                } else {
                    isClickSort = false;
                    isOrderAsc = true;
                    mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
                    Drawable sort_nav_up = getResources().getDrawable(R.drawable.sz_arrow_hover);
                    sort_nav_up.setBounds(0, 0, floor_nav_up.getMinimumWidth(), sort_nav_up.getMinimumHeight());
                    mTxtSort.setCompoundDrawables(null, null, sort_nav_up, null);
                }
                mPlsvBrandIntroduce.clickRefresh();
            }
        });

        mPlsvBrandIntroduce.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh reloads the brand list with the current floor and type filters.
                refreshGetBrandProduceListFromSer();
            }
        });

        // ListView滚动监听
        mPlsvBrandIntroduce.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mPlsvBrandIntroduce.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPlsvBrandIntroduce.onScrollStateChanged(view, scrollState);
                // 如果是自动加载,可以在这里放置异步加载数据的代码

                try {
                    view.getPositionForView(mLvFooterBrand);
                    view.getLastVisiblePosition();
                } catch (Exception e) {
                }

                Logger.v("BrandIntroduce_pull_down_Refresh", "向下滑动已无数据可以加载");
                // Every scroll-state change sets the footer to its no-more text. The brand list is
                // fetched whole, with no further pages.
                mHandler_Brand.sendEmptyMessage(NO_DATA_LOADING_BRAND_INTRODUCE);

            }
        });
    }

    // Handles the campaign banner and the three campaign lists. A failure re-adds the footer if it
    // is off, clears the loading flag, steps the page back one (never below 1) so the next scroll
    // asks for it again, and shows the server message in the footer. A success stores the server
    // total, appends the rows and shows the no-more text.
    private final class HandlerCampaign extends Handler {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case BANNER_CHANGED_CAMPAIGN: // 切换活动页面
		viewPager_campaign.setCurrentItem((Integer) msg.obj);
		break;
	    case ApiClient.RESPONSE_MESSAGE:
		ReturnData returnData = (ReturnData) msg.obj;
		if (returnData.getIssucess() == ReturnData.NET_UNUSED
			|| returnData.getIssucess() == ReturnData.FAILED) {
		    switch (returnData.getMessageType()) {
		    case DATA_NEWS_LOADING:
			// The footer was removed when a refresh started, and a count of 0 means it is still
			// off, so it is put back. After a failed paging request the footer is still attached
			// and is left alone.
			if (campaign_news_pull_listview.getFooterViewsCount() <= 0) {
			    campaign_news_pull_listview.addFooterView(lv_footer);
			}
			dataNewsLoading = false;
			// Example: page 3 failing sets pageNews back to 2, and the next paging request
			// increments it to 3 again.
			if (pageNews > 1) {
			    pageNews--;
			}
			campaign_news_pull_listview.onRefreshComplete();
			lv_foot_more.setText(returnData.getMsg());
			lv_foot_progress.setVisibility(View.GONE);
			break;
		    case DATA_MEMBER_LOADING:
			if (campaign_member_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_member_pull_listview
				    .addFooterView(lv_footer_member);
			}
			dataMemberLoading = false;
			if (pageMember > 1) {
			    pageMember--;
			}
			campaign_member_pull_listview.onRefreshComplete();
			lv_foot_more_member.setText(returnData.getMsg());
			lv_foot_progress_member.setVisibility(View.GONE);
			break;
		    case DATA_APPOINT_LOADING:
			if (campaign_appoint_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_appoint_pull_listview
				    .addFooterView(lv_footer_appoint);
			}
			dataAppointLoading = false;
			if (pageAppoint > 1) {
			    pageAppoint--;
			}
			campaign_appoint_pull_listview.onRefreshComplete();
			lv_foot_more_appoint.setText(returnData.getMsg());
			lv_foot_progress_appoint.setVisibility(View.GONE);
			break;
		    }

		} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
		    List<HashMap<String, Object>> temp = returnData.getData();
		    switch (returnData.getMessageType()) {
		    case DATA_NEWS_LOADING:
			if (campaign_news_pull_listview.getFooterViewsCount() <= 0) {
			    campaign_news_pull_listview.addFooterView(lv_footer);
			}
			dataNewsLoading = false;
			// sumNews comes from the reply's total text and drives the paging test in the scroll
			// listener.
			sumNews = Integer.parseInt(returnData.getTotal());
			dataCampaignNews.addAll(temp);
			campaign_news_pull_listview.onRefreshComplete();
			lv_foot_more
				.setText(R.string.pull_to_refresh_refreshing_label_no);
			lv_foot_progress.setVisibility(View.GONE);
			campaignNewsListAdapter.notifyDataSetChanged();
			break;
		    case DATA_MEMBER_LOADING:
			if (campaign_member_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_member_pull_listview
				    .addFooterView(lv_footer_member);
			}
			dataMemberLoading = false;
			sumMember = Integer.parseInt(returnData.getTotal());
			dataCampaignMember.addAll(temp);
			campaign_member_pull_listview.onRefreshComplete();
			lv_foot_more_member
				.setText(R.string.pull_to_refresh_refreshing_label_no);
			lv_foot_progress_member.setVisibility(View.GONE);
			campaignMemberListAdapter.notifyDataSetChanged();
			break;
		    case DATA_APPOINT_LOADING:
			if (campaign_appoint_pull_listview
				.getFooterViewsCount() <= 0) {
			    campaign_appoint_pull_listview
				    .addFooterView(lv_footer_appoint);
			}
			dataAppointLoading = false;
			sumAppoint = Integer.parseInt(returnData.getTotal());
			dataCampaignAppoint.addAll(temp);
			campaign_appoint_pull_listview.onRefreshComplete();
			lv_foot_more_appoint
				.setText(R.string.pull_to_refresh_refreshing_label_no);
			lv_foot_progress_appoint.setVisibility(View.GONE);
			campaignAppointListAdapter.notifyDataSetChanged();
			break;
		    }

		}
		break;
	    // The NO_DATA_LOADING messages only set the footer's no-more text and hide its progress
	    // bar. The scroll listeners send them when paging does not start.
	    case NO_DATA_LOADING_NEWS: // 无数据
		lv_foot_more
			.setText(R.string.pull_to_refresh_refreshing_label_no);
		lv_foot_progress.setVisibility(View.GONE);
		break;
	    case NO_DATA_LOADING_MEMBER: // 无数据
		lv_foot_more_member
			.setText(R.string.pull_to_refresh_refreshing_label_no);
		lv_foot_progress_member.setVisibility(View.GONE);
		break;
	    case NO_DATA_LOADING_APPOINT: // 无数据
		lv_foot_more_appoint
			.setText(R.string.pull_to_refresh_refreshing_label_no);
		lv_foot_progress_appoint.setVisibility(View.GONE);
		break;
	    }
	}
    }

    // type 1 lists floors; any other value lists types. Picking row 0 ("全部") clears that filter to
    // null, and row p > 0 takes the id of entry p - 1 in the server list that built the rows.
    // Example: with rows "全部", "1F", "2F", picking row 2 selects floor entry 1. The other filter
    // keeps its value, and then the brand list is refreshed with both.
    private void initBrandPopupWindow(View v,
	    final List floorList, final List typeList, final int  type) {
	mBrandIntroducePopupWindow = new BrandIntroducePopupWindow(
		MainActivity.this, UIUtils.getScreenWidth(this),
		R.layout.floor_popupwindow, R.layout.item_floor_popupwindow,
		mTxtFloor, mTxtClassify, mTxtSort);
	if (type == 1) {
	    mBrandIntroducePopupWindow.changeData(floorList);
	}else {
	    mBrandIntroducePopupWindow.changeData(typeList);
	}
	mBrandIntroducePopupWindow
		.setOnPopWindowClickListener(new BrandIntroducePopupWindow.OnPopupWindowClickListener() {
		    @Override
		    public void onPopupWindowItemClick(int position) {
			if (type == 1) {
			    // 第一项为“全部”，其余项与楼层列表错开一位
			    if (!floorList.get(position).equals("全部")) {
				mSelectFloor = (String) mBrandIntroductFloorList
					.get(position - 1).get("id");
			    }else {
				mSelectFloor = null;
			    }
			    mTxtFloor.setText("" + String.valueOf(floorList.get(position)));
			    mTxtFloor.setTextColor(getResources().getColor(
				    R.color.red));
			    Drawable floor_nav_up = getResources().getDrawable(
				    R.drawable.sz_arrow_show);
			    floor_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtFloor.setCompoundDrawables(null, null,
				    floor_nav_up, null);
			    mTxtClassify.setTextColor(Color.parseColor("#4C4C4C"));
			    final Drawable classify_nav_up = getResources()
				    .getDrawable(R.drawable.sz_arrow_hover);
			    classify_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtClassify.setCompoundDrawables(null, null,
				    classify_nav_up, null);
			    mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
			    final Drawable sort_nav_up = getResources()
				    .getDrawable(R.drawable.sz_arrow_hover);
			    sort_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    sort_nav_up.getMinimumHeight());
			    mTxtSort
				    .setCompoundDrawables(null, null, sort_nav_up, null);
			}else {
			    if (!typeList.get(position).equals("全部")) {
				mSelectType = (String)mBrandIntroductTpyeList.get(position - 1).get("id");
			    }else {
				mSelectType = null;
			    }
			    mTxtFloor.setTextColor(Color.parseColor("#4C4C4C"));
			    Drawable floor_nav_up = getResources()
				    .getDrawable(R.drawable.sz_arrow_hover);
			    floor_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtFloor.setCompoundDrawables(null, null,
				    floor_nav_up, null);
			    mTxtClassify.setText(""
				    + String.valueOf(typeList.get(position)));
			    mTxtClassify
				    .setTextColor(getResources().getColor(R.color.red));
			    Drawable classify_nav_show = getResources()
				    .getDrawable(R.drawable.sz_arrow_show);
			    classify_nav_show.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    floor_nav_up.getMinimumHeight());
			    mTxtClassify.setCompoundDrawables(null, null,
				    classify_nav_show, null);
			    mTxtSort.setTextColor(Color.parseColor("#4C4C4C"));
			    Drawable sort_nav_up = getResources().getDrawable(
				    R.drawable.sz_arrow_hover);
			    sort_nav_up.setBounds(0, 0,
				    floor_nav_up.getMinimumWidth(),
				    sort_nav_up.getMinimumHeight());
			    mTxtSort
				    .setCompoundDrawables(null, null, sort_nav_up, null);
			}
			mPlsvBrandIntroduce.clickRefresh();
		    }
		});

	mBrandIntroducePopupWindow.showAsDropDown(v, 0, 0);
    }

    // Discards mBbuttonView and empties the floor list before the request, so the success reply
    // appends to an empty list and builds a fresh floor-button view.
    private void getFloorListFromSer_Brand(String storeId, Handler mHandler_Brand, int messageType) {
	if(mBbuttonView!=null){
	    mBbuttonView = null;
	}
	mFloorGuideList.clear();
	ApiClient.getInstance(MainActivity.this).getFloorListDataRequest(storeId,mHandler_Brand,messageType);
	return;
    }

    // Empties the current floor's brands before requesting them, because the reply appends.
    private void getFloorBrandListForSer_Brand(String floorId, Handler mHandler_Brand, int messageType ){
	mFloorBrandList.clear();
	ApiClient.getInstance(MainActivity.this).getFloorBrandListResquest(floorId,mHandler_Brand,messageType);
	return;
    }

    private void getFloorBrandImage(String brandImageUrl, Handler mHandler_Brand, int messageType ){
	NoticeUtils.showDialog(MainActivity.this,null,R.string.load_ing);
	ApiClient.getInstance(MainActivity.this).getFloorBrandImageResquest(brandImageUrl,mHandler_Brand,messageType);
	return;
    }

    // Empties the brand list before the request. The reply also replaces the type and floor lists
    // that feed the filter pickers.
    private void getBrandIntroduceListForSer_Brand(String mallId, Handler mHandler_Brand, int messageType ){
	mBrandIntroductBrandList.clear();
	ApiClient.getInstance(MainActivity.this).getBrandIntroduceListResquest(mallId,mHandler_Brand,messageType);
	return;
    }

    // Requests brands matching the floor and type filters, either of which may be null.
    private void getSelectQueryBrandListForSer_Brand(String storeId, String floorId,
	    String typeId, Handler brandHandler, int messageType) {
	mBrandIntroductBrandList.clear();
	ApiClient.getInstance(MainActivity.this).getSelectQueryBrandListResquest(
		storeId,floorId,typeId,mHandler_Brand,messageType);
    }

    // Removes the footer and empties the list first. The SELECT_FLOOR_GUIDE_DATA_UPDATE reply puts
    // the footer back on success or failure.
    private void refreshGetFloorBrandListFromSer(){
	mPlsvFloorGuide.removeFooterView(mLvFooterFloor);
	mFloorBrandList.clear();

	mFloorGuideListAdapter.notifyDataSetChanged();
	getFloorBrandListForSer_Brand(mCurrentFloorId,mHandler_Brand,SELECT_FLOOR_GUIDE_DATA_UPDATE);
    }

    // Whichever of the two requests is sent, its reply re-adds the footer.
    private void refreshGetBrandProduceListFromSer() {
	mPlsvBrandIntroduce.removeFooterView(mLvFooterBrand);
	mBrandIntroductBrandList.clear();
	mBrandIntroductionListAdapter.notifyDataSetChanged();
	// 未选择楼层和分类时取全部品牌，否则按条件查询
	if(mSelectFloor== null &&mSelectType==null){
	    getBrandIntroduceListForSer_Brand(storeSelectedId, mHandler_Brand, DATA_BRAND_INTRODUCE_LOADING);
	}else{
	    getSelectQueryBrandListForSer_Brand(storeSelectedId, mSelectFloor, mSelectType, mHandler_Brand, SELECT_FLOOR_TYPE_DATA_UPDATE);
	}
    }

	// 处理更新任务
	private final class HandlerMain extends Handler {
		/**
		 * msg.what separates banner page changes, server replies and the location fix. A server
		 * reply is split first by status, with NET_UNUSED and FAILED sharing one branch, and then
		 * by the message type chosen when the request was sent.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BANNER_CHANGED_MAIN:
				viewPager.setCurrentItem((Integer) msg.obj);
				break;
			case ApiClient.RESPONSE_MESSAGE:
				final ReturnData returnData = (ReturnData) msg.obj;
				final int messageType = returnData.getMessageType();
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					switch (messageType) {
					// Store lookup failed, so the title falls back to the failure text. That text
					// is written to the header only when the home page is showing, because other
					// pages use the same header; the version check still runs.
					case GET_STORELIST_AUTO:
						NoticeUtils.hideDialog();
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						checkUpdate();
						break;
					case MEMBER_SIGN_IN_MAIN:
						NoticeUtils.hideDialog();
						// Only FAILED opens the guest sign-in screen, and a later RESULT_OK from
						// it moves to the member page. NET_UNUSED just shows the message.
						if (returnData.getIssucess() == ReturnData.FAILED) {
							Intent itt = new Intent(MainActivity.this,
									NotLoginMemberSignInActivity.class);
							startActivityForResult(itt, SIGN_IN_RETURN);
						}
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					// The manual-selection path does not run the version check when it fails.
					case GET_STORELIST_NOGPS:
						NoticeUtils.hideDialog();
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					case GET_IMAGE_TOP_4:
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					case GET_MAIN_NEWS_1:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					case GET_MAIN_MEMBERS_1:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					case GET_MAIN_INVITES_2:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					// Only FAILED sends the user to the member page, where the login panel shows.
					// A network failure only closes the dialog.
					case YES_OR_NOT_LOGIN_INTEGTAL_EXCHANGE:
						NoticeUtils.hideDialog();
						if (returnData.getIssucess() == ReturnData.FAILED) {
							mScrollLayout.snapToScreen(2);
							setCurPoint(2);
						}
						break;
					case YES_OR_NOT_LOGIN_DONGBI_EXCHANGE:
						NoticeUtils.hideDialog();
						if (returnData.getIssucess() == ReturnData.FAILED) {
							mScrollLayout.snapToScreen(2);
							setCurPoint(2);
						}
						break;
					case GET_USER_AUTH:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						break;
					case GET_STORELIST_AUTO_OTHER:
						NoticeUtils.hideDialog();
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						checkUpdate();
						break;
					}
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					switch (messageType) {
					// 获取门店列表成功(按城市分组，跳转门店选择页)
					case GET_STORELIST_NOGPS:
						NoticeUtils.hideDialog();
						Intent inte = new Intent(MainActivity.this,
								SelectStoreActivity.class);
						List<HashMap<String, Object>> tempStore = returnData
								.getData();
						List<HashMap<String, Object>> tempCity = returnData
								.getOtherData();
						String[] itemsCity = new String[tempCity.size()];
						items = new String[tempStore.size()];
						itemsId = new String[tempStore.size()];
						int k = 0;
						intentMainStoreSelected = new Intent();
						for (int i = 0; i < tempCity.size(); i++) {
							itemsCity[i] = (String) tempCity.get(i).get("city");
							ArrayList<String> storeList = new ArrayList<String>();
							ArrayList<String> storeIdList = new ArrayList<String>();
							for (int j = 0; j < tempStore.size(); j++) {
								if (itemsCity[i].equals(tempStore.get(j)
										.get("city").toString())) {
									storeList.add(tempStore.get(j).get("name")
											.toString());
									storeIdList.add(tempStore.get(j).get("id")
											.toString());

									items[k] = tempStore.get(j).get("name")
											.toString();
									itemsId[k] = tempStore.get(j).get("id")
											.toString();
									k++;
								}
							}

							inte.putStringArrayListExtra(itemsCity[i],
									storeList);
							inte.putStringArrayListExtra(itemsCity[i] + "-id",
									storeIdList);
							intentMainStoreSelected.putStringArrayListExtra(
									itemsCity[i], storeList);
							intentMainStoreSelected
									.putStringArrayListExtra(itemsCity[i]
											+ "-id", storeIdList);
						}
						inte.putExtra("citys", itemsCity);
						inte.putExtra("stores", items);
						inte.putExtra("storesid", itemsId);
						inte.putExtra("entry", "main");
						intentMainStoreSelected.putExtra("citys", itemsCity);
						intentMainStoreSelected.putExtra("stores", items);
						intentMainStoreSelected.putExtra("storesid", itemsId);
						intentMainStoreSelected.putExtra("entry",
								"main_storeselected");
						// The picker is started with entry "main", and this activity finishes.
						startActivity(inte);
						finish();
						break;
					// Each row gives the banners its rollSavedPath, id and title. Each of the two
					// tiles shows its banner entry's image and a title cut to four characters plus
					// an ellipsis, so "ABCDEFG" becomes "ABCD…". A missing entry shows the failure
					// image and "暂无数据".
					case GET_IMAGE_TOP_4:
						// 广告数据填充
						final List<HashMap<String, Object>> tempImg = returnData
								.getData();
						final ArrayList<String> mlist = new ArrayList<String>();
						final ArrayList<String> mIdlist = new ArrayList<String>();
						final ArrayList<String> mTitlelist = new ArrayList<String>();
						for (int i = 0; i < tempImg.size(); i++) {
							mlist.add((String) tempImg.get(i).get(
									"rollSavedPath"));
							mIdlist.add((String) tempImg.get(i).get("id"));
							mTitlelist.add((String) tempImg.get(i).get("title"));
						}
						initMainViewPager(mlist, mIdlist, mTitlelist);
						initCampaignViewPager(mlist, mIdlist, mTitlelist);

						if (imgUrlList != null && imgUrlList.size() >= 1) {
							AndroidUniversalImageLoader.getInstance();
							AndroidUniversalImageLoader.loadImage(
									imgUrlList.get(0), dbctg_iv, null, null);
							String title_tmp = imgTitleList.get(0);
							if (title_tmp.length() > 4) {
								title_tmp = title_tmp.substring(0, 4) + "…";
							}
							dbctg_tv.setText(title_tmp);
						} else {
							dbctg_iv.setImageResource(R.drawable.pub_loading_failed);
							dbctg_tv.setText("暂无数据");
						}

						if (imgUrlList != null && imgUrlList.size() >= 2) {
							AndroidUniversalImageLoader.getInstance();
							AndroidUniversalImageLoader.loadImage(
									imgUrlList.get(1), qzyl_iv, null, null);

							String title_tmp = imgTitleList.get(1);
							if (title_tmp.length() > 4) {
								title_tmp = title_tmp.substring(0, 4) + "…";
							}
							qzyl_tv.setText(title_tmp);
						} else {
							qzyl_iv.setImageResource(R.drawable.pub_loading_failed);
							qzyl_tv.setText("暂无数据");
						}
						break;
					case YES_OR_NOT_LOGIN_INTEGTAL_EXCHANGE:
						NoticeUtils.hideDialog();
						UIUtils.skipIntent(MainActivity.this,
								IntegralGiftStoreActivity.class);
						// 转到金币兑换/兑换券兑换
						break;
					case YES_OR_NOT_LOGIN_DONGBI_EXCHANGE:
						NoticeUtils.hideDialog();
						UIUtils.skipIntent(MainActivity.this,
								MyDBChangedActivity.class);
						break;
					case GET_USER_AUTH:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(),
								Toast.LENGTH_SHORT);
						// hasPermission is read as text. parseBoolean gives true only for "true",
						// ignoring case, so any other value or null means no permission.
						boolean hasPermission = Boolean
								.parseBoolean((String) returnData.getData()
										.get(0).get("hasPermission"));
						if (hasPermission) {
							Intent it = new Intent();
							it.setClass(MainActivity.this,
									MyEWMDetailActivity.class);
							it.putExtra("storeId", storeSelectedId);
							startActivity(it);

						} else {
							NoticeUtils.showToast(MainActivity.this,
									"亲,您没二维码扫描权限哦!");
						}

						break;
					case MEMBER_SIGN_IN_MAIN:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> signinList = returnData
								.getData();
						HashMap<String, Object> signinMap = signinList.get(0);
						String signinCount = String.valueOf(signinMap
								.get("count"));
						// isSignIn comes as text and is parsed the same way. Both branches open
						// the same screen, each with its own set of fields.
						boolean isMemberCanSignined = Boolean
								.parseBoolean((String) signinMap
										.get("isSignIn"));
						Intent intent = new Intent(MainActivity.this,
								MemberSignInActivityNew.class);

						Bundle bundle = new Bundle();
						// 能签到时显示时间、累计次数和签到提示
						Logger.v("main_member_sign_in",
								"是否能签到(handler中判断)----------------->"
										+ signinMap.get("isSignIn"));
						if (isMemberCanSignined) {
							bundle.putBoolean("isSignIn", true);
							bundle.putString("time",
									String.valueOf(signinMap.get("time")));
							bundle.putString("count", signinCount);
							bundle.putString("signinTip",
									(String) signinMap.get("signinTip"));
							bundle.putString("storeSelectedId", storeSelectedId);
							bundle.putString("photo",
									String.valueOf(signinMap.get("photo")));
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// 不能签到时显示上次签到、累计、连续天和获取积分
							bundle.putBoolean("isSignIn", false);
							bundle.putString("time",
									String.valueOf(signinMap
											.get("lastSigninDate")));

							bundle.putString("count", signinCount);
							bundle.putString(
									"continuousDays",
									String.valueOf(signinMap
											.get("continuousDays")));
							bundle.putString(
									"gainIntegral",
									String.valueOf(signinMap
											.get("gainIntegral")));
							bundle.putString("photo",
									String.valueOf(signinMap.get("photo")));
							intent.putExtras(bundle);
							startActivity(intent);
						}
						break;
					// 初始化门店列表数据
					case GET_STORELIST_AUTO:
						// The first store in reply order becomes the selection. An empty list
						// shows the empty-store title and keeps any earlier selection.
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> temp = returnData
								.getData();
						items = new String[temp.size()];
						itemsId = new String[temp.size()];
						for (int i = 0; i < temp.size(); i++) {
							items[i] = (String) temp.get(i).get("name");
							itemsId[i] = (String) temp.get(i).get("id");
						}

						if (items.length == 0) {
							mainTitle = getString(R.string.load_empty_store);
						} else {
							mainTitle = items[0];
							storeSelectedId = itemsId[0];
						}
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);

						checkUpdate();
						break;
					// 更新新闻
					case GET_MAIN_NEWS_1:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempN = returnData
								.getData();
						// At most two news rows are added here, and the next two cases add at most
						// one member row and one invitation row. Each row is tagged with its type
						// for the click handler, and the list is resized to fit.
						for (int i = 0; i < tempN.size() && i < 2; i++) {
							HashMap<String, Object> mapN = tempN.get(i);
							mapN.put("type", "news");
							newsData.add(mapN);
						}
						setListViewHeightBasedOnChildren(lv_news);
						newsListAdapter.notifyDataSetChanged();
						break;
					// 更新成员
					case GET_MAIN_MEMBERS_1:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempM = returnData
								.getData();
						for (int i = 0; i < tempM.size() && i < 1; i++) {
							HashMap<String, Object> mapM = tempM.get(i);
							mapM.put("type", "members");
							newsData.add(mapM);
						}
						setListViewHeightBasedOnChildren(lv_news);
						newsListAdapter.notifyDataSetChanged();
						break;
					// 更新邀请信息
					case GET_MAIN_INVITES_2:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempI = returnData
								.getData();
						for (int i = 0; i < tempI.size() && i < 1; i++) {
							HashMap<String, Object> mapI = tempI.get(i);
							mapI.put("type", "invites");
							newsData.add(mapI);
						}
						setListViewHeightBasedOnChildren(lv_news);
						newsListAdapter.notifyDataSetChanged();
						break;
					// 定位成功后更新门店列表及标题
					case GET_STORELIST_AUTO_OTHER:
						// Same city grouping as GET_STORELIST_NOGPS, but the picker intent is only
						// prepared for later title clicks. The first store is selected at once,
						// and the version check follows.
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempStore1 = returnData
								.getData();
						List<HashMap<String, Object>> tempCity1 = returnData
								.getOtherData();
						String[] itemsCity1 = new String[tempCity1.size()];
						items = new String[tempStore1.size()];
						itemsId = new String[tempStore1.size()];
						int k1 = 0;
						intentMainStoreSelected = new Intent();
						for (int i = 0; i < tempCity1.size(); i++) {
							itemsCity1[i] = (String) tempCity1.get(i)
									.get("city");
							ArrayList<String> storeList = new ArrayList<String>();
							ArrayList<String> storeIdList = new ArrayList<String>();
							for (int j = 0; j < tempStore1.size(); j++) {
								if (itemsCity1[i].equals(tempStore1.get(j)
										.get("city").toString())) {
									storeList.add(tempStore1.get(j).get("name")
											.toString());
									storeIdList.add(tempStore1.get(j).get("id")
											.toString());

									items[k1] = tempStore1.get(j).get("name")
											.toString();
									itemsId[k1] = tempStore1.get(j).get("id")
											.toString();
									k1++;
								}
								intentMainStoreSelected.putStringArrayListExtra(
										itemsCity1[i], storeList);
								intentMainStoreSelected
										.putStringArrayListExtra(itemsCity1[i]
												+ "-id", storeIdList);
							}
						}
						intentMainStoreSelected.putExtra("citys", itemsCity1);
						intentMainStoreSelected.putExtra("stores", items);
						intentMainStoreSelected.putExtra("storesid", itemsId);
						intentMainStoreSelected.putExtra("entry",
								"main_storeselected");

						if (items.length == 0) {
							mainTitle = getString(R.string.load_empty_store);
						} else {
							mainTitle = items[0];
							storeSelectedId = itemsId[0];
						}
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);

						checkUpdate();
						break;
					}
					break;
				}
				break;
			// The location text is split on '-' into province, city, longitude and latitude; for
			// example, "P-C-116.4-39.9" gives province P and city C. When either of the first two
			// is the text "null", or splitting throws, the title shows the failure text and the
			// full store list is requested for manual choice. Otherwise the located store list is
			// requested.
			case GET_LOCATION_MAIN:
				Log.d("BaiduLocationService",
						"... BaiduLocationService ... location == "
								+ (String) msg.obj);
				String province_city_long_lat = (String) msg.obj;
				try {
					provinceLoc = province_city_long_lat.split("-")[0];
					cityLoc = province_city_long_lat.split("-")[1];
					loc_long = province_city_long_lat.split("-")[2];
					loc_lat = province_city_long_lat.split("-")[3];
					if (!"null".equals(provinceLoc) && !"null".equals(cityLoc)) {
						getStoreListFromSer_main_gpsnot(GET_STORELIST_AUTO_OTHER);
					} else {
						mainTitle = getString(R.string.main_header_title_failed);
						if (mCurSel == 0)
							mTxtLeft.setText(mainTitle);
						getStoreListFromSer_main_gpsnot(GET_STORELIST_NOGPS);
						NoticeUtils
								.showToast(
										getApplicationContext(),
										"手机禁止定位权限或定位错误…请手动选择门店！",
										Toast.LENGTH_LONG);
					}
				} catch (Exception ex) {
					mainTitle = getString(R.string.main_header_title_failed);
					if (mCurSel == 0)
						mTxtLeft.setText(mainTitle);
					getStoreListFromSer_main_gpsnot(GET_STORELIST_NOGPS);
				}
				break;
			}
		}
	}

    // Handles the brand page: footer no-more messages, floor selection, and replies for the floor
    // list, one floor's brands, the full brand list and the filtered brands. Failures end the pull
    // animation and show the server message in the footer, re-adding the footer on the paths that
    // removed it.
    private final class Handler_Brand extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Sets only the floor footer's no-more text and hides its progress bar.
                case NO_DATA_LOADING_FLOOR_GUIDE:// 楼层指南加载更多的时候的刷新
                    mLvFootMoreFloor.setText(R.string.pull_to_refresh_refreshing_label_no);
                    mLvFootProgressFloor.setVisibility(View.GONE);
                    break;

                case SELECT_FLOOR_GUIDE: // 点击了楼层指南点击楼层的时候的值
                    // A floor choice arrives as a Bundle holding the picture path, level and id.
                    // clickRefresh on the floor list follows, and its refresh reloads that floor's
                    // brands.
                    Bundle floorBundle = (Bundle) msg.obj;
                    floorPicturePath = floorBundle.getString("floorPicturePath");
                    mCurrentFloor = floorBundle.getString("currentFloor");
                    mCurrentFloorId = floorBundle.getString("currentFloorId");
                    Logger.v("SelectFloorGetData", "mCurrentFloor---->" + mCurrentFloor);
                    Logger.v("SelectFloorGetData", "mCurrentFloorId---->" + mCurrentFloorId);
                    mPlsvFloorGuide.clickRefresh();
                    break;

                case NO_DATA_LOADING_BRAND_INTRODUCE: // 品牌介绍加载更多品牌的刷新
                    mLvFootMoreBrand.setText(R.string.pull_to_refresh_refreshing_label_no);
                    mLvFootProgressBrand.setVisibility(View.GONE);
                    break;

                case ApiClient.RESPONSE_MESSAGE:// 更新数据
                    ReturnData returnData = (ReturnData) msg.obj;

                    if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
                        switch (returnData.getMessageType()) {
                            case DATA_FLOOR_GUIDE_LOADING:// 楼层指南的初始化刷新
                                NoticeUtils.hideDialog();
                                mPlsvFloorGuide.onRefreshComplete();
                                mLvFootMoreFloor.setText(returnData.getMsg());
                                mLvFootProgressFloor.setVisibility(View.GONE);
                                break;

                            case SELECT_FLOOR_GUIDE_DATA_UPDATE:// 楼层指南的加载更多刷新
                                if (mPlsvFloorGuide.getFooterViewsCount() <= 0) {
                                    mPlsvFloorGuide.addFooterView(mLvFooterFloor);
                                }
                                mPlsvFloorGuide.onRefreshComplete();
                                mLvFootMoreFloor.setText(returnData.getMsg());
                                mLvFootProgressFloor.setVisibility(View.GONE);
                                break;

                            case DATA_BRAND_INTRODUCE_LOADING:// 品牌介绍的初始化刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                mPlsvBrandIntroduce.onRefreshComplete();
                                mLvFootMoreBrand.setText(returnData.getMsg());
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;

                            case SELECT_FLOOR_TYPE_DATA_UPDATE:// 品牌介绍的加载更多的时候的刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                mPlsvBrandIntroduce.onRefreshComplete();
                                // Of the failure branches, this one and case 1 hide the dialog. On
                                // success, only case 1 hides it.
                                NoticeUtils.hideDialog();
                                mLvFootMoreBrand.setText(returnData.getMsg());
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    } else if (returnData.getIssucess() == ReturnData.SUCCESS) {
                        switch (returnData.getMessageType()) {
                            case DATA_FLOOR_GUIDE_LOADING:// 楼层指南初始化数据
                                NoticeUtils.hideDialog();
                                mFloorGuideList.addAll(returnData.getData());
                                // A non-empty floor list shows the brand area. The first floor
                                // whose floorLevel parses above 0 is chosen, else the first floor;
                                // levels "-1", "1", "2" choose index 1. When the frame holds three
                                // children, the one at index 2 is removed before the floor-button
                                // view is rebuilt. Then the picture loads and that floor's brands
                                // are refreshed.
                                if (mFloorGuideList.size() != 0) {
                                    mLlaBrandEntirety.setVisibility(View.VISIBLE);
                                    mTxtRemindNotData.setVisibility(View.GONE);
                                    HashMap<String, Object> FirstFloor_map = null;// 这是将第一个楼层指南标记背景图相应的楼层
                                    int thisFloor = 0;
                                    for (int i = 0; i < mFloorGuideList.size(); i++) {
                                        if (Integer.parseInt((String) mFloorGuideList.get(i).get("floorLevel")) > 0) {
                                            FirstFloor_map = mFloorGuideList.get(i);
                                            thisFloor = i;
                                            break;
                                        }
                                    }
                                    if (FirstFloor_map == null) {
                                        FirstFloor_map = mFloorGuideList.get(0);
                                        thisFloor = 0;
                                    }
                                    if (mFrlBrand.getChildCount() == 3) {// 这几行用于判断是否只有背景图以及楼层导航图,如果有将楼层导航删除为了刷新
                                        mFrlBrand.removeViewAt(2);
                                    }
                                    mBbuttonView = new ButtonView(MainActivity.this, mFloorGuideList, mFrlBrand, mHandler_Brand, thisFloor);

                                    // The picture path comes from imgAbsolutePath; null or empty
                                    // shows the failure image.
                                    floorPicturePath = (String) FirstFloor_map.get("imgAbsolutePath");
                                    if (floorPicturePath == null || "".equals(floorPicturePath)) {
                                        mImgFloorGuide.setImageResource(R.drawable.pub_loading_failed);
                                    } else {
                                        AndroidUniversalImageLoader.getInstance();
                                        AndroidUniversalImageLoader.loadImage(floorPicturePath, mImgFloorGuide, null, null);
                                    }

                                    //下面是为了刷新第一个楼层指南
                                    mCurrentFloorId = (String) FirstFloor_map.get("id");
                                    mCurrentFloor = (String) FirstFloor_map.get("floorLevel");
                                    mPlsvFloorGuide.clickRefresh();
                                } else {
                                    mLlaBrandEntirety.setVisibility(View.GONE);
                                    mTxtRemindNotData.setVisibility(View.VISIBLE);
                                }

                                break;

                            case SELECT_FLOOR_GUIDE_DATA_UPDATE:// 当点击某层楼之后的刷新
                                if (mPlsvFloorGuide.getFooterViewsCount() <= 0) {
                                    mPlsvFloorGuide.addFooterView(mLvFooterFloor);
                                }

                                List<HashMap<String, Object>> brandLists = returnData.getData();
                                mFloorBrandList.addAll(brandLists);

                                mPlsvFloorGuide.onRefreshComplete();
                                // The caption is the floor level followed by "F楼层导航", so level 2
                                // gives "2F楼层导航".
                                mTxtWhichFloorGuide.setText(mCurrentFloor + "F" + "楼层导航");

                                if (floorPicturePath == null || "".equals(floorPicturePath)) {
                                    mImgFloorGuide.setImageResource(R.drawable.pub_loading_failed);
                                } else {
                                    AndroidUniversalImageLoader.getInstance();
                                    AndroidUniversalImageLoader.loadImage(floorPicturePath, mImgFloorGuide, null, null);
                                }

                                mFloorGuideListAdapter.notifyDataSetChanged();
                                mLvFootMoreFloor.setText(R.string.pull_to_refresh_refreshing_label_no);
                                mLvFootProgressFloor.setVisibility(View.GONE);
                                break;

                            case DATA_BRAND_INTRODUCE_LOADING:// 从品牌类别进入初始化的刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                // This reply carries three lists: types in data, floors in other
                                // data and brands in third data. Types and floors replace the
                                // picker sources, and the brands are sorted by isOrderAsc and
                                // appended to the list the adapter holds.
                                List<HashMap<String, Object>> brandList_forSer = returnData.getThridData();
                                mBrandIntroductTpyeList = returnData.getData();
                                mBrandIntroductFloorList = returnData.getOtherData();
                                mBrandIntroductBrandList.addAll(Sort.getOrderdBlandList(brandList_forSer, isOrderAsc));

                                mBrandIntroductionListAdapter.notifyDataSetChanged();

                                mPlsvBrandIntroduce.onRefreshComplete();

                                mLvFootMoreBrand.setText(R.string.pull_to_refresh_refreshing_label_no);
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;

                            case SELECT_FLOOR_TYPE_DATA_UPDATE:// 从品牌类别进入开始加载更多的刷新
                                if (mPlsvBrandIntroduce.getFooterViewsCount() <= 0) {
                                    mPlsvBrandIntroduce.addFooterView(mLvFooterBrand);
                                }
                                // Filtered replies carry only brands, in data, and they are sorted
                                // the same way.
                                List<HashMap<String, Object>> brandList = returnData.getData();
                                mBrandIntroductBrandList.addAll(Sort.getOrderdBlandList(brandList, isOrderAsc));

                                mBrandIntroductionListAdapter.notifyDataSetChanged();

                                mPlsvBrandIntroduce.onRefreshComplete();

                                mLvFootMoreBrand.setText(R.string.pull_to_refresh_refreshing_label_no);
                                mLvFootProgressBrand.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

	// Receives the third-party profile for one login type. On status 200 with data, it takes the
	// id and display name and starts the server login. Other statuses are only logged.
	private final class MyUMDataListener implements SocializeListeners.UMDataListener {
		private int loginType;

		public MyUMDataListener(int loginType) {
			this.loginType = loginType;
		}

		@Override
		public void onStart() {
			NoticeUtils.showToast(MainActivity.this, "获取平台数据开始...",
					Toast.LENGTH_SHORT);
		}

		@Override
		public void onComplete(int status, Map<String, Object> info) {
			if (status == 200 && info != null) {
				StringBuilder sb = new StringBuilder();
				Set<String> keys = info.keySet();
				// 只记录字段名，不记录openid、access_token等取值
				for (String key : keys) {
					sb.append(key + "\r\n");
				}
				Log.d("TestData", sb.toString());
				switch (loginType) {
				case UMengSharedUtil.LOGIN_QQ:
					// LOGIN_QQ sends the "openid" value as openId, and LOGIN_SINA sends
					// "access_token". Both take "screen_name" as the nickname.
					openId = info.get("openid").toString();
					nickName = info.get("screen_name").toString();
					break;

				case UMengSharedUtil.LOGIN_SINA:
					openId = info.get("access_token").toString();
					nickName = info.get("screen_name").toString();
					break;
				default:
					break;
				}
				loginByThirdOAuth(loginType);

			} else {
				Log.d("TestData", "发生错误：" + status);
			}
		}
	}

	/**
	 * 处理会员相关请求的返回结果
	 */
	private final class Handler_Member extends Handler {
		/**
		 * Member-page replies: FAILED is handled per message type, NET_UNUSED always hides the
		 * dialog and toasts, and SUCCESS is handled per type.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			/** --------------请求返回数据时，走这里----------- **/
			case ApiClient.RESPONSE_MESSAGE:

				ReturnData returnData = (ReturnData) msg.obj;
				Logger.v("Member",
						"returnData.getIssucess()---------------->"
								+ returnData.getIssucess());
				if (returnData.getIssucess() == ReturnData.FAILED) {
					switch (returnData.getMessageType()) {
					case LOGIN_GET_DYNAMIC_MEMBER:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case LOGIN_RESULT_MEMBER:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case CARD_CHECK_MEMBER:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case GET_SYSTEM_NOT_READ_MESSAGE:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					// A failed member-data reply may still carry a row. When that row's code is
					// the text "3", the panel shows the unbound-card text plus coin and integral;
					// with no rows, the server message is toasted.
					case GET_MEMBER_DATA:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> tempList = returnData
								.getData();
						if (tempList.size() > 0) {
							String code = (String) tempList.get(0).get("code");
							if (("3").equals(code)) {
								mTxtMemberNumber
										.setText(getString(R.string.not_binding_member_card));
								mTxtMyEastCoin.setText("我的东币："
										+ (String) tempList.get(0).get(
												"eastCoin"));
								mTxtWithGiftCouponsAmount
										.setText(getString(R.string.the_card_integral1)
												+ (String) tempList.get(0).get(
														"integral"));
							}
						} else {
							NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
									returnData.getMsg());
						}

						break;

					case UPLOAD_MEMBER_AVATAR:
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case LOGIN_BY_THIRD_OAUTH:
						NoticeUtils.hideDialog();
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					}

				} else if (returnData.getIssucess() == ReturnData.NET_UNUSED) {
					NoticeUtils.hideDialog();
					NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
							returnData.getMsg());
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					switch (returnData.getMessageType()) {
					case LOGIN_GET_DYNAMIC_MEMBER:
						// 动态码
						String loginDynamicCode = null;
						// With no rows the code stays null and mSessionId keeps its previous
						// value, and the login request is sent either way. The loading dialog
						// stays up until the login reply hides it.
						if (returnData.getData().size() != 0) {
							loginDynamicCode = String.valueOf(returnData
									.getData().get(0).get("dynamic"));
							mSessionId = String.valueOf(returnData
									.getData().get(0).get("sessionId"));
						}
						Logger.v("Member",
								"-------(动态码)sessionId----------->"
										+ returnData.getMsg());
						editor.putString("sessionId", mSessionId);
						editor.commit();
						getLoginResult_member(loginDynamicCode);

						break;

					case LOGIN_RESULT_MEMBER:
						NoticeUtils.hideDialog();
						// A successful login saves the token, isLogin, the haspermission flag, the
						// account and an MD5 of the password. The entered password itself is saved
						// only when remember-password is checked, and blanked otherwise. commit
						// writes before the move to the home page.
						editor.putString("token",
								String.valueOf(((HashMap) returnData.getData().get(0)).get("token")));
						Logger.v("Member", "-------设置到SP中的token----------->");
						editor.putBoolean("isLogin", true);
						editor.putBoolean(
								"haspermission",
								Boolean.parseBoolean(String.valueOf(((HashMap) returnData
										.getData().get(0)).get("hasPermission"))));
						editor.putString("account", mUserNme);
						editor.putString("MD5Password", MD5Util.md5Encode(mPassword));
						if (mCkbRememberPassword.isChecked()) {
							editor.putString("password", mPassword);
							editor.putBoolean("isRememberPwd", true);
						} else {
							editor.putString("password", "");
							editor.putBoolean("isRememberPwd", false);
						}
						editor.commit();
						mScrollLayout.snapToScreen(0);
						setCurPoint(0);
						NoticeUtils.showToast(MainActivity.this,
								returnData.getMsg());

						break;

					case GET_MEMBER_DATA:
						NoticeUtils.hideDialog();

						List<HashMap<String, Object>> member = returnData
								.getData();
						// An empty, missing or "null" card number shows the unbound-card text.
						String cardNo = (String) member.get(0).get("cardNo");

						if (cardNo == null || ("").equals(cardNo) || ("null").equals(cardNo)) {
							mTxtMemberNumber
									.setText(getString(R.string.not_binding_member_card));
						} else {
							mTxtMemberNumber.setText(cardNo);
						}
						mTxtMyEastCoin.setText("我的东币："
								+ (String) member.get(0).get("eastCoin"));
						mTxtWithGiftCouponsAmount
								.setText(getString(R.string.the_card_integral1)
										+ (String) member.get(0).get("integral"));

						// A blank or "null" cardVip hides all three card buttons. 203, 204 and 205
						// each show exactly one button, and any other number leaves them as they
						// were.
						if ("null".equals((String) member.get(0).get("cardVip"))
								|| ("").equals((String) member.get(0).get(
										"cardVip"))
								|| (String) member.get(0).get("cardVip") == null) {
							mBtnCardPK.setVisibility(View.GONE);
							mBtnCardJK.setVisibility(View.GONE);
							mBtnCardJZK.setVisibility(View.GONE);
						} else {
							String cardVip = (String) member.get(0).get("cardVip");
							switch (Integer.parseInt(cardVip)) {
							case 203:
								mBtnCardPK.setVisibility(View.VISIBLE);
								mBtnCardJK.setVisibility(View.GONE);
								mBtnCardJZK.setVisibility(View.GONE);
								break;

							case 204:
								mBtnCardPK.setVisibility(View.GONE);
								mBtnCardJK.setVisibility(View.VISIBLE);
								mBtnCardJZK.setVisibility(View.GONE);
								break;

							case 205:
								mBtnCardPK.setVisibility(View.GONE);
								mBtnCardJK.setVisibility(View.GONE);
								mBtnCardJZK.setVisibility(View.VISIBLE);
								break;
							}
						}

						// The avatar is loaded without memory or disk caching. The default head
						// image stands in for an empty URL or a failed load.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.pub_loading)
								.showImageForEmptyUri(
										R.drawable.ic_personal_center_user_head)
								.showImageOnFail(
										R.drawable.ic_personal_center_user_head)
								.cacheInMemory(false).cacheOnDisk(false)
								.considerExifParams(true).build();

						AndroidUniversalImageLoader.getInstance().loadImage(
								(String) member.get(0).get("photo"),
								mLayoutMemberImgUserHead,
								options, null);

						break;

					case GET_SYSTEM_NOT_READ_MESSAGE:
						List<HashMap<String, Object>> unread = returnData
								.getData();

						// A missing unreadCount keeps the previous count, and a count of 0 does
						// not hide the badge here. The member-data request follows either way.
						if (unread.get(0).get("unreadCount") != null) {
							mNotReadMessageSums = (Integer) unread.get(0).get(
									"unreadCount");
						}

						if (mNotReadMessageSums > 0) {
							mTxtSystemMessageAmount.setText("("
									+ mNotReadMessageSums + ")");
							mTxtSystemMessageAmount.setVisibility(View.VISIBLE);
						}

						getMemberDataForSer_member(mHandlerMember, GET_MEMBER_DATA);
						break;

					case UPLOAD_MEMBER_AVATAR:
						NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
								returnData.getMsg());
						break;

					case CARD_CHECK_MEMBER:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> cardState = returnData
								.getData();
						// isAuth true gets the not-logged-in toast. Otherwise, an unbound card
						// opens the first binding screen, and a bound one opens the details screen
						// with the card fields as extras.
						if ((Boolean) cardState.get(0).get("isAuth")) {
							NoticeUtils.showToast(getApplicationContext(),
									getString(R.string.unlogin),
									Toast.LENGTH_SHORT);
						} else {
							if (!(Boolean) cardState.get(0).get("bind")) {
								UIUtils.skipIntent(
										MainActivity.this,
										MyMemberCardCheckFirstActivity.class);
							} else {
								Intent it = new Intent();
								it.putExtra("entry", "checked_success");
								it.putExtra("count",
										(String) cardState.get(0).get("count"));
								it.putExtra("cardNo",
										(String) cardState.get(0).get("cardNo"));
								it.putExtra("id", (String) cardState.get(0)
										.get("id"));
								it.putExtra("gradeType",
										(String) cardState.get(0).get("gradeType"));
								it.putExtra("twoDimensionCode",
										(String) cardState.get(0).get("twoDimensionCode"));
								it.putExtra("userId",
										(String) cardState.get(0).get("userId"));
								it.putExtra("bandingTimeToStr",
										(String) cardState.get(0).get("bandingTimeToStr"));
								it.putExtra("moble",
										(String) cardState.get(0).get("moble"));
								it.putExtra("identificationNo",
										(String) cardState.get(0).get("identificationNo"));
								it.putExtra("gift",
										(String) cardState.get(0).get("gift"));
								it.putExtra("voucherAmount",
										(String) cardState.get(0).get("voucherAmount"));
								it.putExtra("cndr",
										(String) cardState.get(0).get("cndr"));
								it.setClass(MainActivity.this,
										MyMemberCardCheckDetailActivity.class);
								startActivity(it);
							}
						}
						break;

					case LOGIN_BY_THIRD_OAUTH:
						// 第三方登录结果
						NoticeUtils.hideDialog();
						// firstLogin true sends the user to phone binding with openId, nickname
						// and type. Otherwise the login is saved like a password login, but with
						// the nickname as the account and no password.
						if ((Boolean) (returnData.getData().get(0)
								.get("firstLogin"))) {
							Intent intent = new Intent();
							intent.putExtra("openId", openId);
							intent.putExtra("nickname", nickName);
							intent.putExtra("type", thirdOAuthType);
							intent.setClass(MainActivity.this,
									BoundMobilePhone.class);
							MainActivity.this.startActivityForResult(intent, THIRD_OAUTH_BINDPHONE);
						} else {
							editor.putString(
									"token",
									String.valueOf(returnData
											.getData().get(0).get("token")));
							Logger.v("Member", "-------设置到SP中的token----------->");
							editor.putBoolean("isLogin", true);
							editor.putBoolean(
									"haspermission",
									Boolean.parseBoolean(String.valueOf(returnData
											.getData().get(0)
											.get("hasPermission"))));
							editor.putString("account", nickName);
							editor.putString("MD5Password", "");
							editor.putString("password", "");
							editor.putBoolean("isRememberPwd", false);

							editor.commit();
							mScrollLayout.snapToScreen(0);
							setCurPoint(0);
							NoticeUtils.showToast(MainActivity.this,
									returnData.getMsg());
						}
						break;
					}

				}
			}
		}
	}

	/**
	 * 处理版本更新查询的返回结果
	 */
	private final class Handler_More extends Handler {
		/**
		 * Shows the text from update broadcasts, and turns version replies into a start of the
		 * matching check service. A failure hides the dialog only for UPDATE_APP, the one request
		 * that showed it.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_APP_SERVICE_INFO:
				NoticeUtils.showToast(MainActivity.this.getApplicationContext(),
						(String) msg.obj, Toast.LENGTH_SHORT);
				break;

			case ApiClient.RESPONSE_MESSAGE:
				ReturnData returnData = (ReturnData) msg.obj;
				Logger.v("ExitApp",
						"returnData.getIssucess()---------------->"
								+ returnData.getIssucess()
								+ "=====returnData.getMsg()" + returnData.getMsg());
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED) {
					if (returnData.getMessageType() == UPDATE_APP) {
						NoticeUtils.hideDialog();
					}
					NoticeUtils.showToast(MainActivity.this, returnData.getMsg());
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					switch (returnData.getMessageType()) {
					case UPDATE_APP:
						NoticeUtils.hideDialog();
						List<HashMap<String, Object>> temp = returnData.getData();
						String id = (String) temp.get(0).get("id");
						String updateDate = (String) temp.get(0).get(
								"updateDate");
						String version = (String) temp.get(0).get("version");
						String descript = (String) temp.get(0).get("descript");
						String serialNumber = (String) temp.get(0).get(
								"serialNumber");
						String downLoadUrl = (String) temp.get(0).get(
								"downLoadUrl");
						// The serialNumber text becomes serverCode, and text that does not parse
						// leaves 0. Example: "12" gives 12, and "1.2" gives 0.
						int serverCode = 0;
						try {
							serverCode = Integer.parseInt(serialNumber);
						} catch (Exception e) {
						}

						// serverCode, download URL, date, version and description go to
						// CheckVersionService as extras.
						Intent updateIntent = new Intent(MainActivity.this,
								CheckVersionService.class);

						updateIntent.putExtra("serverCode", serverCode);
						updateIntent.putExtra("downLoadUrl", downLoadUrl);
						updateIntent.putExtra("update_time", updateDate);
						updateIntent.putExtra("update_version", version);
						updateIntent.putExtra("update_content", descript);

						startService(updateIntent);
						break;

					// The start-up path sends the same fields to CheckVersionServiceFirst and
					// shows no dialog.
					case UPDATE_APP_FIRST:
						List<HashMap<String, Object>> tempFirst = returnData.getData();
						String idFirst = (String) tempFirst.get(0).get("id");
						String updateDateFirst = (String) tempFirst.get(0).get(
								"updateDate");
						String versionFirst = (String) tempFirst.get(0).get("version");
						String descriptFirst = (String) tempFirst.get(0).get("descript");
						String serialNumberFirst = (String) tempFirst.get(0).get(
								"serialNumber");
						String downLoadUrlFirst = (String) tempFirst.get(0).get(
								"downLoadUrl");
						int serverCodeFirst = 0;
						try {
							serverCodeFirst = Integer.parseInt(serialNumberFirst);
						} catch (Exception e) {
						}

						Intent updateIntentFirst = new Intent(MainActivity.this,
								CheckVersionServiceFirst.class);

						updateIntentFirst.putExtra("serverCode", serverCodeFirst);
						updateIntentFirst.putExtra("downLoadUrl", downLoadUrlFirst);
						updateIntentFirst.putExtra("update_time", updateDateFirst);
						updateIntentFirst.putExtra("update_version", versionFirst);
						updateIntentFirst.putExtra("update_content", descriptFirst);

						startService(updateIntentFirst);
						break;
					}
				}
				break;
			}
		}
	}

}
