/*
 * Shows the daily sign-in screen, built from values passed in the starting Intent: whether sign-in
 * is still open, the coin count, an epoch-millisecond time, the avatar URL and the store id. It
 * also receives either a tip text or the streak days and coins gained. The flag isSignIn steers
 * both the first render in initImgSignIn and the click. When it is true, a tap sends a sign-in
 * request for storeSelectedId and shows a loading dialog; otherwise it only toasts that sign-in is
 * done. The inner handler reads the first row of the reply, overwrites the fields, switches the
 * button to its signed look and refreshes the coin, date and streak text.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * 用户签到
 * </pre>
 */
public class MemberSignInActivity extends BaseActivity{
	/**
	 * Passed as the message type of the sign-in request; the handler does not check it, since this
	 * screen sends only this one request.
	 */
	public static final int DATA_LOADING_SIGNREQUEST=1;//签到接口的标识
	private Handler_SignIn handler_SignIn;
	private LinearLayout mLlaSignIn;//用户点击该按钮可完成签到操作
	private TextView mTxtWeek;
	private TextView mTxtSignIn;
	private ImageView mImgsignIn;
	private ImageView img_user_head;
	private TextView mTxtsignInDate;
	private TextView mTxtsignInData;
	private TextView mTxtUserName;
	private TextView mTxtMyIntegral;
	private String photo;
	private String storeSelectedId;
	/**
	 * True means sign-in is still open, so a tap sends the request. After a successful reply it is
	 * replaced by the server's "isSingin" value.
	 */
	private Boolean isSignIn;
	private String mSignInTip;
	private String mCount;
	/**
	 * Last sign-in time as text holding epoch milliseconds; Long.parseLong turns it back into a
	 * number for the date and weekday labels.
	 */
	private String time;
	private String mContinuousDays;
	private String mGainIntegral;
	/**
	 * The "config" preferences, read here only for the account name shown as the user name.
	 */
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_sign_in);
		init();
	}
	/**
	 * <pre>
	 * 初始化
	 * </pre>
	 */
	private void init(){
		initData();
		initTitle();
		initComponent();
		initListener();
	}
	/**
	 * <pre>
	 * 数据初始化
	 * </pre>
	 */
	private void initData(){
		sp= getSharedPreferences("config",
				Context.MODE_PRIVATE);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The flag decides which extras are read below; the fields for the other state stay null.
		isSignIn = bundle.getBoolean("isSignIn");
		mCount  = bundle.getString("count");
		time =  bundle.getString("time");
		photo =  bundle.getString("photo");
		storeSelectedId = bundle.getString("storeSelectedId");
		if (isSignIn){
			mSignInTip = bundle.getString("signinTip");
		} else {
			mContinuousDays = bundle.getString("continuousDays");
			mGainIntegral = bundle.getString("gainIntegral");
		}
	}
	
	/**
	 * <pre>
	 * 标题初始化
	 * </pre>
	 */
	private void initTitle(){
		View titleView = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(titleView, R.drawable.arrow_left, null,getString(R.string.member_check_in), null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null, null);
	}
	/**
	 * <pre>
	 * 控件初始化
	 * </pre>
	 */
	private void initComponent(){
		// Created here on the main thread, before the click listener can send a request, so
		// handleMessage runs on that thread and may update views.
		handler_SignIn = new Handler_SignIn();
		mLlaSignIn = (LinearLayout) findViewById(R.id.lla_sign_in);
		mTxtWeek = (TextView)findViewById(R.id.txt_week);
		mTxtSignIn = (TextView)findViewById(R.id.txt_sign_in);
		mImgsignIn = (ImageView)findViewById(R.id.img_sign_in);
		img_user_head = (ImageView)findViewById(R.id.img_user_head);
		mTxtsignInDate = (TextView)findViewById(R.id.txt_sign_in_date);
		mTxtsignInData = (TextView)findViewById(R.id.txt_sign_in_data);
		mTxtUserName = (TextView)findViewById(R.id.txt_user_name);
		mTxtMyIntegral = (TextView)findViewById(R.id.txt_my_integral);
		
		//拼头像在本地保存的路径
		String facePath = AppConfig.AVATAR_SAVEPATH + "head.jpg";
		Bitmap image = BitmapFactory.decodeFile(facePath);
		@SuppressWarnings("deprecation")
		BitmapDrawable drawable = new BitmapDrawable(image);
		// Caching is off, so the avatar is fetched on every visit. A null or empty photo URL, or a
		// failed load, shows the default head icon.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pub_loading)
		.showImageForEmptyUri(R.drawable.ic_personal_center_user_head)
		.showImageOnFail(R.drawable.ic_personal_center_user_head)
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.build();
		AndroidUniversalImageLoader.getInstance();
		//加载网络图片
		AndroidUniversalImageLoader.loadImage(photo, img_user_head, options,null);

		// Both read fields set in initData, so initData must have run first.
		initUserInfo();
		initImgSignIn();
	}
	
	/**
	 * <pre>
	 * 控件监听
	 * </pre>
	 */
	private void initListener() {
		mLlaSignIn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sending and then showing the dialog both happen on the main thread. The
				// handler's reply therefore runs after this click returns, and its hideDialog
				// comes after showDialog.
				if (isSignIn) {
					getSignInResult();
					NoticeUtils.showDialog(MemberSignInActivity.this, null, R.string.load_ing);
				}else{
					NoticeUtils.showToast(MemberSignInActivity.this, getString(R.string.already_sign_in));
				}
			}
		});
	}
	private void initUserInfo(){
		// Shows "0" when no account is stored.
		mTxtUserName.setText(sp.getString("account", "0"));
		mTxtMyIntegral.setText("东币："+mCount);
		// time is parsed as epoch milliseconds into a Date and printed as yyyy-MM-dd in the
		// default time zone.
		mTxtsignInDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time))));
	}
	
	private void initImgSignIn(){
		// The true branch shows the text label and the server tip. The false branch shows the
		// image and a streak line built from continuousDays and gainIntegral.
		if (isSignIn) {
			mLlaSignIn.setBackgroundResource(R.drawable.bg_sign_in_yes);
			mTxtSignIn.setVisibility(View.VISIBLE);
			mImgsignIn.setVisibility(View.GONE);
			mTxtsignInData.setText(mSignInTip);
		}else{
			mLlaSignIn.setBackgroundResource(R.drawable.bg_sign_in_not);
			mTxtSignIn.setVisibility(View.GONE);
			mImgsignIn.setVisibility(View.VISIBLE);
			// Font tags colour the text grey and the numbers orange. For example, continuousDays
			// "3" and gainIntegral "5" render as 您已连续打卡3天,获得5东币, with 3 and 5 in orange.
			mTxtsignInData.setText(Html.fromHtml("<font color = \"#242426\">您已连续打卡</font>"+"<font color = \"#FA8B3C\">"+mContinuousDays+"</font>"+"<font color = \"#242426\">天,获得</font>"+"<font color = \"#FA8B3C\">"+mGainIntegral+"</font>"+"<font color = \"#242426\">东币</font>"));
		}
		// getWeek returns one character, so the label reads, for example, 周一.
		mTxtWeek.setText("周"+getWeek());
	}
	//获取time对应日期为星期几，解析失败时取当前日期
	private String getWeek(){
		String Week = null;
		Calendar  c = Calendar.getInstance();
		// If time is not a number, the exception is caught and c keeps the current time, so
		// today's weekday is shown.
		try {
			c.setTimeInMillis(Long.parseLong(time));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one check matches.
		// Sunday gives 天 (周天), and a Monday gives 2 and so 一.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week = "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week = "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week = "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week = "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week = "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week = "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week = "六";
		}
		return Week;
	}
	
	/**
	 * <pre>
	 * 获取签到结果
	 * </pre>
	 */
	private void getSignInResult(){
		// storeSelectedId comes from the starting Intent; the reply arrives at handler_SignIn as
		// ApiClient.RESPONSE_MESSAGE.
		ApiClient.getInstance(MemberSignInActivity.this).getMemberSignInRequest(storeSelectedId,handler_SignIn,DATA_LOADING_SIGNREQUEST);
	}
	/**
	 * <pre>
	 * 签到Handler
	 * </pre>
	 *
	 */
	private final class Handler_SignIn extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only RESPONSE_MESSAGE is handled, and each of its three branches hides the loading
			// dialog.
			switch (msg.what) {

			case ApiClient.RESPONSE_MESSAGE:
				ReturnData mReturnData = (ReturnData) msg.obj;
				Logger.v("MemberSignIn", "returnData.getIssucess()---------------->"+mReturnData.getIssucess());
				if (mReturnData.getIssucess() == ReturnData.NET_UNUSED || mReturnData.getIssucess() == ReturnData.FAILED){
					NoticeUtils.hideDialog();
					NoticeUtils.showToast(getApplicationContext(), mReturnData.getMsg());
				}else if (mReturnData.getIssucess() == ReturnData.SUCCESS) {
					// Sets the signed look directly rather than calling initImgSignIn, so the look
					// does not depend on the isSignIn value read from the reply below.
					mLlaSignIn.setBackgroundResource(R.drawable.bg_sign_in_not);
					mTxtSignIn.setVisibility(View.GONE);
					mImgsignIn.setVisibility(View.VISIBLE);
					// Only the first map is read, so a SUCCESS reply needs at least one row.
					List<HashMap<String, Object>> signinlist = mReturnData.getData();
					HashMap<String, Object> signinMap = signinlist.get(0);
					// Boolean.parseBoolean gives true only for "true" in any letter case. Null or
					// any other text gives false, and then later taps only show the already-signed
					// toast.
					isSignIn = Boolean.parseBoolean((String)signinMap.get("isSingin"));
					mCount = (String)signinMap.get("count");
					// String.valueOf turns the server value, whether a number or text, into the
					// string form that Long.parseLong reads below.
					time = String.valueOf(signinMap.get("lastSigninDate"));
					mContinuousDays = String.valueOf(signinMap.get("continuousDays"));
					mGainIntegral =  String.valueOf(signinMap.get("gainIntegral"));
					Logger.v("MemberSignIn", "--------------设值----------------");
					Logger.v("MemberSignIn", "isSignIn------>是否能签到:"+String.valueOf(isSignIn));
					Logger.v("MemberSignIn", "count------>总东币:"+mCount);
					Logger.v("MemberSignIn", "gainIntegral------>积分:"+mGainIntegral);
					Logger.v("MemberSignIn", "lastSigninDate------>签到时间:"+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time))));
					Logger.v("MemberSignIn", "continuousDays------>连续天数:"+mContinuousDays);
					Logger.v("MemberSignIn", "-----------------------------------");
					mTxtMyIntegral.setText("我的东币:"+mCount);
					mTxtsignInDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time))));
					mTxtsignInData.setText(Html.fromHtml("<font color = \"#242426\">您已连续打卡</font>"+"<font color = \"#FA8B3C\">"+mContinuousDays+
							"</font>"+"<font color = \"#242426\">天,获得</font>"+"<font color = \"#FA8B3C\">"+mGainIntegral+"</font>"+"<font color = \"#242426\">东币</font>"));
					NoticeUtils.hideDialog();
					NoticeUtils.showToast(MemberSignInActivity.this, mReturnData.getMsg());

				}else{
					NoticeUtils.hideDialog();
					NoticeUtils.showToast(MemberSignInActivity.this, mReturnData.getMsg());
				}
				break;


			}
		}

	}
}
