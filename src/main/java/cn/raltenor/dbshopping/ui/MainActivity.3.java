package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.util.UMengSharedUtil;
import cn.raltenor.dbshopping.widget.BannerViewPager;
import cn.raltenor.dbshopping.widget.ChildViewPager;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import cn.raltenor.dbshopping.widget.ScrollLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen. It holds the banner, shortcut panels, campaign tabs and the login/member panel.
 * Network replies come back through handlerMain, keyed by the message type passed with each
 * request.
 */
public class MainActivity extends BaseActivity {
	
	private ChildViewPager viewPager;  				//横向广告条
	private List<HashMap<String, Object>> newsData; // 新闻列表
	private List<HashMap<String, Object>> dataCampaignAppoint;	// 预约列表

	// 滚动图片URL容器
	private ArrayList<String> imgUrlList;
	// 滚动图片ID容器
	private ArrayList<String> imgIdList;
	
	private ArrayList<String> imgTitleList;

	// 分页图标
	private LinearLayout banner_dot_layout;

	private String loc_long;
	private String loc_lat;


	// 首页底部快捷方式 start
	private LinearLayout mMemberSignIn;
	private LinearLayout mLottery;
	private LinearLayout mTourist;
	private LinearLayout memberCard;
	// 首页底部快捷方式 end

	// 首页近期活动
	private ScrollLayout mScrollLayout;

	// 积分预览 start
	private LinearLayout mDBChanged;
	private LinearLayout mIntegralChanged;
	private LinearLayout mIntegralGram;
	// 积分预览 end

	// 满额中奖 start
	private LinearLayout qzyl_ll2;
	private LinearLayout frm_dbctg_ll;
	private LinearLayout frm_dbctg_ll1;
	private ImageView qzyl_iv;

	private Button mBtnCardJK;		//金卡
	private Button mBtnCardPK;		//普卡	
	private Button mBtnCardJZK;		//精品连锁卡
	// 满额中奖 end

	// 活动列表
	private ListView lv_news;

	// 活动预约
	private LinearLayout mAppoint;

	private Handler handlerMain;

	private PullToRefreshListView campaign_news_pull_listview;
	private PullToRefreshListView campaign_member_pull_listview;
	private PullToRefreshListView campaign_appoint_pull_listview;

	private ColorStateList csl;
	private ColorStateList csl_hover;
	private Button campaign_btn_news;
	private Button campaign_btn_campaign;
	private Button campaign_btn_appoitment;

	/**
	 * beLoadNews is cleared when the appointment tab is opened.
	 */
	private boolean beLoadNews = true;
	/**
	 * dataAppointLoading blocks a second first-page request while one is running.
	 */
	private boolean dataAppointLoading;			// Appoint 数据正在读取
	private boolean dataAppointPageFront;		// Appoint 首次加载数据

	// 登录前界面面板
	private LinearLayout mCardChecked;					//会员卡绑定
	
	private LinearLayout mLlaMyIntegral;				// 我的积分
	private LinearLayout mLlaMyFoot;					// 我的足迹
	private LinearLayout mLlaCreditsExchange;			// 积分变更 
	private LinearLayout mLlaCreditsExchangeGiftOrders;	// 积分兑换礼品订单
	private LinearLayout mLlaMyInvite;					// 我的邀请
	private LinearLayout mLlaMyMember;					// 我的会员
	private LinearLayout mLlaMemberCard;				// 我的会员卡
	private LinearLayout mLlaSystemMessage;				// 系统消息
	private LinearLayout mLlaCollect;					// 收藏
	private LinearLayout mLlaMemberTask;				// 会员任务
	private LinearLayout mLlaTheElectronicCouponsUseSubsidiary;	// 我的电子券使用明细
	private LinearLayout mLlaTheElectronicCouponsUseSubsidiary1;
	private LinearLayout mLlaTheLottery;				// 我的游戏
	private LinearLayout mLlaDongCoinExchange;			// 东币兑换
	private LinearLayout mLlaShoppingAddress;			// 收货地址
	private ImageView mLayoutMemberImgUserHead;			// head
	private TextView mTxtSystemMessageAmount;			// 系统消息条
	private TextView mTxtMemberNumber;					// 会员卡
	private TextView mTxtRight;							// 注册
	private TextView mTxtMyEastCoin;					// 我的东币
	private TextView mTxtWithGiftCouponsAmount;			// 我的礼品券
	private Button mBtnLogin;							// 登录按钮
	
	private LinearLayout login_ll_qq;					// QQ登录
	private LinearLayout login_ll_weibo;				// 微博登录
	
	private EditText mEdtUserName;
	private EditText mEdtPassword;
	private LinearLayout mLlaRememberPassword;
	private LinearLayout mLlaForgetPassword;
	private CheckBox mCkbRememberPassword;
	private CheckBox mCkbForgetPassword;	
	private ImageView mImgSetting;						// 设置
	private Handler_Member mHandlerMember;

	private String mUserNme;
	private String mPassword;

	private UMengSharedUtil umengSharedUtil; 			// 友盟sns
	private SharedPreferences sp;
	private String storeSelectedId;

	private void initMainListener() {
		// 最新活动列表
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row types other than news, members and invites are ignored. The skip helpers get
				// position + 1, so the first row of newsData (index 0) reaches them as 1.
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
				// The loading dialog opens before the request. It stays up until the reply handled
				// under message type 3 closes it.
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
				// Login state comes only from the stored "isLogin" flag, and a missing flag counts
				// as logged out.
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
				getMemberCardInfo();
				
			}
		});
		// 首页底部快捷方式end

		// 积分预览start

		// 我的东币
		mDBChanged.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login check replies on handlerMain under message type 8. Its loading dialog
				// is opened in the called method.
				getYesOrNotLoginIntegralExchangeResultFromSer_main(8);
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
				// imgIdList stays null until initMainViewPager has run, so tapping before the
				// banner data arrives shows the no-data toast instead of failing.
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
				// This panel and qzyl_ll2 open banner entry 1, so they need at least two entries.
				// The frm_dbctg panels open entry 0 and need one. imgTitleList is read at the same
				// index without its own size check, so it must be at least as long as imgIdList.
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

				// This is set before any refresh starts, so a load that begins here already sees
				// the flag.
				dataAppointPageFront = true;

				// The first appointment page is requested only when the list is still empty and no
				// load is running. This keeps repeated taps from sending duplicate requests.
				// dataCampaignAppoint must already be non-null here.
				if ((dataCampaignAppoint.size() == 0)
						&& (!dataAppointLoading)) {
					// 首次加载数据
					campaign_appoint_pull_listview.clickRefresh();
				}
				
				// Screen 3 and indicator point 3 must stay equal so the page and its dot match.
				mScrollLayout.snapToScreen(3);
				setCurPoint(3);
			}
		});

		// 首页会员卡start
		mCardChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

		// The lists are copied, so later changes to the caller's lists do not reach the banner.
		// Each call replaces all three lists, so the panel click handlers always read the newest
		// banner set.
		imgUrlList = new ArrayList<String>();
		imgUrlList.addAll(mlist);
		imgIdList = new ArrayList<String>();
		imgIdList.addAll(mIdlist);
		imgTitleList = new ArrayList<String>();
		imgTitleList.addAll(mTitlelist);
		
		// The banner page count is taken from the copied URL list. The copied ID and title lists
		// are handed over in the same order, so index i means the same item in all three.
		new BannerViewPager(this, viewPager, banner_dot_layout, imgUrlList,
				imgUrlList.size(), null, 0, handlerMain,
				0, R.drawable.point, R.drawable.point2, true,
				imgIdList, imgTitleList).initViewPager();
	}

	/**
	 * A version check is requested only when none of the three update services is running, so two
	 * checks never overlap.
	 */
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

	/**
	 * Every list asks for page 1. Replies reach handlerMain under codes 97 (news), 98 (members)
	 * and 99 (appointments), so these codes must match the handler's cases. The appointment list
	 * is scoped to storeSelectedId, which should be chosen first.
	 */
	private void getMainNews() {
		// 获取Request对象
		ApiClient.getInstance(this).getCampaignNewsListDataRequest(1,
				handlerMain, 97);
		ApiClient.getInstance(this).getCampaignMemberListDataRequest(1,
				handlerMain, 98);
		ApiClient.getInstance(this).getCampaignAppointListDataRequest(1,
				storeSelectedId, handlerMain, 99);
	}

	// 首页签到
	private void getMemberSignIn_main() {
		// 获取Request对象
		ApiClient.getInstance(this).getMainMemberSignInRequest(handlerMain, 3);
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
		// The dialog is shown first so it is already visible by the time the request finishes.
		NoticeUtils.showDialog(this, null, R.string.load_ing);

		// 获取Request对象
		ApiClient.getInstance(this).getYesOrNotLoginRequest(handlerMain,
				messageType);
	}

	/**
	 * 获取用户权限，判断是否登录
	 */
	private void getUserAuthForSer(final int messageType) {

		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance().getUserAuthRequest(handlerMain, messageType);
	}

	// 登录前界面面板 ======================================================================start
	private void initMemberPager() {
		
		// Views must be looked up before listeners are attached, because the listener setup uses
		// those fields straight away. initComponentLogin also creates mHandlerMember.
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
		
		// The login form is filled from SharedPreferences, so sp must be set before
		// initMemberPager runs. Missing keys give empty fields. Remember-password starts checked
		// when no choice was ever stored.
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
				// The code 7 goes to both the listener and the OAuth request, so the two must stay
				// equal (weibo uses 8). Every tap replaces umengSharedUtil with a new instance.
				MyUMDataListener umDataListener;
				umDataListener = new MyUMDataListener(7);
				umengSharedUtil = new UMengSharedUtil(MainActivity.this, "");
				umengSharedUtil.requestOauthLogin(7, umDataListener); // 获取用户信息
			}
		});

		// 微博
		login_ll_weibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyUMDataListener umDataListener;
				umDataListener = new MyUMDataListener(8);
				umengSharedUtil = new UMengSharedUtil(MainActivity.this, "");
				umengSharedUtil.requestOauthLogin(8, umDataListener); // 获取用户信息
			}
		});

		mBtnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fields are read at tap time, so any edits made after the form was filled are
				// what get checked.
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
				// Request code 8 (photo) and 5 (settings, below) are how returned results tell
				// these screens apart.
				startActivityForResult(itt, 8);
			}
		});

		// 注册
		mTxtRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.skipIntent(MainActivity.this, RegisterActivity.class);
			}
		});

		mImgSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itt = new Intent(MainActivity.this,
						MemberSettingActivity.class);
				startActivityForResult(itt,
						5);
			}
		});
		
		
	}

}
