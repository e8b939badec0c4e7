package cn.raltenor.dbshopping.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.BrandIntroductionListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignAppointListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignMemberListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignNewsListAdapter;
import cn.raltenor.dbshopping.adapter.FloorGuideListAdapter;
import cn.raltenor.dbshopping.adapter.MyMainNewsListAdapter;
import cn.raltenor.dbshopping.baidu.location.Services;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UMengSharedUtil;
import cn.raltenor.dbshopping.widget.BrandIntroducePopupWindow;
import cn.raltenor.dbshopping.widget.ButtonView;
import cn.raltenor.dbshopping.widget.ChildViewPager;
import cn.raltenor.dbshopping.widget.MtitlePopupWindow;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import cn.raltenor.dbshopping.widget.ScrollLayout;
import cn.raltenor.dbshopping.widget.SideBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class MainActivity extends BaseActivity {

	private Intent locationServices;
	private LocationBroadCastingReceiver locationReceiver;
	private String loc_long;
	private String loc_lat;
	/**
	 * The default is the four-letter text "null", not a null reference, so string checks on these
	 * fields must compare against that text.
	 */
	private String provinceLoc = "null";
	private String cityLoc = "null";
	private long exitTime = 0;
	private LinearLayout frm_dbctg_ll, frm_dbctg_ll1, more_item_about_ll,
			qzyl_ll2, more_item_ver_ll, more_item_help_ll, mAppoint,
			more_item_feed_ll, more_item_phone_ll, more_item_clean_cache_ll,
			banner_dot_layout, banner_dot_layout_campaign, more_item_wifi_ll,
			more_item_setting_ll;
	private TextView dbctg_tv, qzyl_tv, mTxtLeft, mTxtRight, mTxtTitle,
			mTxtSort, mTxtClassify, mTxtVersionName, mTxtCacheSize;
	private TextView mTxtFloor;
	private TextView mLetterTv;
	private SideBar mSlideBar;
	private MtitlePopupWindow mtitlePopupWindow;
	private LinearLayout login_ll_qq, login_ll_weibo;
	private ImageView dbctg_iv, qzyl_iv, mImgLeft, mImgRight,
			mLayoutMemberImgUserHead, mImgCenter;
	private ProgressBar lv_foot_progress;
	private ProgressBar lv_foot_progress_appoint;
	private ProgressBar lv_foot_progress_member;
	private ListView lv_news;
	private PullToRefreshListView campaign_news_pull_listview,
			campaign_member_pull_listview, campaign_appoint_pull_listview;
	private TextView lv_foot_more;
	private TextView lv_foot_more_appoint;
	private TextView lv_foot_more_member;
	private View lv_footer;
	private View lv_footer_appoint;
	private View lv_footer_member;
	private boolean dataNewsLoading;
	private boolean dataAppointLoading;
	private boolean dataMemberLoading;
	private boolean dataAppointPageFront;
	private boolean beLoadNews = true;
	private String entry;
	
	private String mSessionId;
	private int widthScreen;
	private int heightScreen;
	private int popupWindowWidth;
	private int sumMember;
	private int sumNews;
	private int sumAppoint;
	private int pageNews;
	private int pageAppoint;
	private int pageMember;
	private UMengSharedUtil umengSharedUtil;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	private ChildViewPager viewPager, viewPager_campaign;
	private List<HashMap<String, Object>> dataCampaignAppoint,
			dataCampaignNews, dataCampaignMember, mBrandIntroductBrandList,
			mBrandIntroductFloorList, mBrandIntroductTpyeList;
	private List<String> mTypeDataSearchList;
	private List<String> mFloorDataSearchList;
	private List<HashMap<String, Object>> newsData;
	private MyMainNewsListAdapter newsListAdapter;
	private CampaignAppointListAdapter campaignAppointListAdapter;
	private CampaignMemberListAdapter campaignMemberListAdapter;
	private CampaignNewsListAdapter campaignNewsListAdapter;
	private ArrayList<String> imgUrlList;
	private ArrayList<String> imgIdList;
	private ArrayList<String> imgTitleList;
	private ArrayList<Integer> imgLocal_campaign;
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
	/**
	 * Message and request codes only need to be distinct within the handler or result they are
	 * used with. Several share a value, e.g. both BANNER_CHANGED codes are 0, and TYPE_CAMPAIGN,
	 * GET_USER_AUTH and CLEAN_CACHE_END_RETURN are all 0x09.
	 */
	public static final int BANNER_CHANGED_CAMPAIGN = 0X00;
	public static final int BANNER_CHANGED_MAIN = 0X00;
	public static final int QR_CODE_RETURN = 0;
	public static final int SIGN_IN_RETURN = 1;
	public static final int UPDATE_APP = 0x02;
	public static final int GET_USER_AUTH = 0x09;
	public static final int CLEAN_CACHE_END_RETURN = 0x09;
	public static final int STORE_SELECTED_REQUEST = 501;
	public static final int STORE_SELECTED_RESULT = 502;
	public static final int SELECT_FLOOR_GUIDE = 5;
	public static final int MEMBER_SIGN_IN_MAIN = 0X03;
	public static final int UPDATE_APP_SERVICE_INFO = 0x03;
	public static final int UPDATE_APP_FIRST = 0x04;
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
	private LinearLayout memberCard;
	private TextView mTxtRemindNotData;
	private Handler handlerMain, handlerCampaign;
	private PullToRefreshListView mPlsvFloorGuide;
	private View mLvFooterFloor;
	private View mLvFooterBrand;
	private ProgressBar mLvFootProgressFloor;
	private TextView mLvFootMoreFloor;
	private TextView mLvFootMoreBrand;
	private ProgressBar mLvFootProgressBrand;
	private FloorGuideListAdapter mFloorGuideListAdapter;
	private List<HashMap<String, Object>> mFloorGuideList;
	private List<HashMap<String, Object>> mFloorBrandList;
	private Handler_More handler_More;
	private Handler_Brand mHandler_Brand;
	private Handler_Member mHandlerMember;
	private int mNotReadMessageSums;
	private boolean isClickSort = false;
	private boolean isOrderAsc;
	private boolean isSelect = false;
	private int mSumFloorGuide = 10;
	private int mSumBrandIntroduce = 30;
	private Intent intentMainStoreSelected;
	private ImageView mImgFloorGuide;
	private PullToRefreshListView mPlsvBrandIntroduce;
	private LinearLayout mHeadLayout;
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
	private ColorStateList csl, csl_hover;
	private BrandIntroducePopupWindow mBrandIntroducePopupWindow;
	private CheckBox mCkbRememberPassword;
	private CheckBox mCkbForgetPassword;
	private String mPassword;
	private LinearLayout mLlaRememberPassword, mLlaForgetPassword;
	private int mCurSel;
	private EditText mEdtUserName, mEdtPassword;
	private Button mBtnLogin, mBtnExitApplication;
	private String mUserNme;
	private String mLoginDynamicCode;
	private BrandIntroductionListAdapter mBrandIntroductionListAdapter;
	private ButtonView mBbuttonView;
	private String[] items, itemsId;
	private ReturnData mRreturnData_login_member;
	private ReturnData mRreturnData_dynamic_code_member;
	private Button mBtnCardJK, mBtnCardJZK, mBtnCardPK, campaign_btn_campaign,
			campaign_btn_news, campaign_btn_appoitment;
	private LinearLayout mCardChecked, mIntegralChanged, mDBChanged,
			mIntegralGram, mTourist, mMemberSignIn;
	private String mSelectType;
	private String mSelectFloor;
	
	private String mainTitle;

	private String mCurrentFloor;
	private String mCurrentFloorId;

	private String floorPicturePath;
	private LinearLayout mLottery;
	private FrameLayout mFrlBrand;
	private LinearLayout mLlaCreditsExchange, mLlaCreditsExchangeGiftOrders,mLlaTheElectronicCouponsUseSubsidiary,
			mLlaTheElectronicCouponsUseSubsidiary1;


	private String storeSelectedId;
	private LinearLayout mLlaMemberTask, mLlaShoppingAddress, mLlaMyMember,
			mLlaMyFoot, mLlaCollect, mLlaMemberCard, mLlaMyIntegral,
			mLlaDongCoinExchange, mLlaTheLottery, mLlaSystemMessage,
			mLlaMyInvite;
	private ImageView mImgSetting;
	private TextView mTxtMemberNumber, mTxtMyEastCoin,
			mTxtSystemMessageAmount;
	private TextView mTxtWithGiftCouponsAmount;

	
	private String originalStoreId;


	private FrameLayout flCampaignBanner;
	private FrameLayout flMainBanner;

	// Forwards app update info to the "more" page handler.
	private BroadcastReceiver broadcastReceiverUpdate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// info is null if the sender omitted "update_info"; it is passed on as is.
			String info = intent.getStringExtra("update_info");
			handler_More.sendMessage(handler_More.obtainMessage(
					UPDATE_APP_SERVICE_INFO, info));
		}
	};

	public ScrollLayout getmScrollLayout() {
		return mScrollLayout;
	}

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
		// Launched with entry "nogps", location is skipped and only the update check runs. Any
		// other entry, including none, shows the loading dialog and starts location, whose result
		// is posted to handlerMain. So the page init calls above run first.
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


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationReceiver is only created and registered when location was started in onCreate,
		// so it stays null on the "nogps" path.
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
			// exitTime starts at 0, so the first press always lands here. A second press within
			// 2000 ms, e.g. at 1500 ms, falls through to finish().
			if ((currentTime - exitTime) > 2000) {
				exitTime = currentTime;
				NoticeUtils.showToast(getApplication(), "再按一次退出示例商城",
						Toast.LENGTH_SHORT);
				// Returning false without calling super keeps the first press from closing the
				// activity.
				return false;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initScreenSize() {
		WindowManager wm = getWindowManager();
		widthScreen = wm.getDefaultDisplay().getWidth();
		heightScreen = wm.getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				widthScreen * 5 / 12);
		flMainBanner = (FrameLayout) findViewById(R.id.banner_main_fl);
		// The same LayoutParams object is set on both banners, so they share one size.
		flMainBanner.setLayoutParams(params);
		flCampaignBanner = (FrameLayout) findViewById(R.id.banner_campaign_fl);
		flCampaignBanner.setLayoutParams(params);
	}

	private void initPublicComponent() {
		// Mode 0 is Context.MODE_PRIVATE. The editor is created once here and reused.
		sp = getSharedPreferences("config", 0);
		editor = sp.edit();
		mHeadLayout = (LinearLayout) findViewById(R.id.main_relativelayout_header_new);
		mTxtLeft = (TextView) findViewById(R.id.main_header_new_txt_left);
		mTxtRight = (TextView) findViewById(R.id.main_header_new_txt_right);
		mTxtTitle = (TextView) findViewById(R.id.main_header_new_txt_title);
		mImgLeft = (ImageView) findViewById(R.id.main_header_new_img_left);
		mImgRight = (ImageView) findViewById(R.id.main_head_new_img_right);
		mImgCenter = (ImageView) findViewById(R.id.main_header_new_img_center);
	}

	private void initBaiDuLocation() {
		locationReceiver = new LocationBroadCastingReceiver();
		IntentFilter intentFilter = new IntentFilter("cn.raltenor.dbshopping.baidu.location.receiver");
		// The receiver is registered before the service starts, so a broadcast sent as soon as the
		// service runs is not missed.
		registerReceiver(locationReceiver, intentFilter);
		locationServices = new Intent();
		locationServices.setClass(getApplicationContext(), Services.class);
		startService(locationServices);
	}
	private final class LocationBroadCastingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The service is stopped on the first broadcast, so each start of location yields one
			// result. A later fix needs initBaiDuLocation to run again.
			stopService(locationServices);
			String location = intent.getStringExtra("location");
			// The location extra is passed as the message object unchanged. It is null if the
			// broadcast carries no "location" extra.
			handlerMain.sendMessage(handlerMain.obtainMessage(
					GET_LOCATION_MAIN, location));
			// Logged after stopService, so this shows whether the stop has taken effect yet.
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
		// This must equal the fully qualified name of the Services class started in
		// initBaiDuLocation. A rename of that class makes this always return false.
		String serviceClassName = "cn.raltenor.dbshopping.baidu.location.Services";
		boolean state = false;
		for (ActivityManager.RunningServiceInfo info : list) {
			if (serviceClassName.equals(info.service.getClassName())) {
				state = true;
				// Returns on the first match, and false only after the whole list is checked.
				return state;
			}
		}
		state = false;
		return state;
	}

}
