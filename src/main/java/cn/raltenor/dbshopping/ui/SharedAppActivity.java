/*
 * Screen that lets the user share an app download link to WeChat friends, WeChat Moments, QQ,
 * QZone, Sina Weibo or SMS, and reports each finished share back to the server. onCreate asks
 * ApiClient for the share data, and the reply arrives in mHandler. The handler stores the links,
 * title, description and invite code, shows the integral value in db_tv and builds the content for
 * each platform in initUMUtil. loadStatus is shared by the handler and the buttons: it starts as
 * SHARED_ING, becomes SHARED_YES or SHARED_NO, and shareClick only posts in SHARED_YES. A
 * successful post, or a return from the SMS screen, calls getSharedAwards, whose reply comes back
 * through the same handler as DATA_SHAREDOK_LOADING.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.List;

public class SharedAppActivity extends BaseActivity {
	/**
	 * Created in initUMUtil after a successful DATA_LOADING reply; shareClick reads it only when
	 * loadStatus is SHARED_YES, which the handler sets in the same branch that calls initUMUtil.
	 */
	private UMSocialService mController;
	// 用户获取APP的地址
	private String url;
	/**
	 * Target link for the WeChat friend and Moments content; QQ, QZone, the fallback text and the
	 * SMS body use url instead. initUMUtil reads this field directly, so it must be set before
	 * that call.
	 */
	private String urlWeChat;
	// 分享的title
	private String shared_title;
	// 分享的描述
	private String shared_descript;

	/**
	 * Taken from the share-data reply and sent back with every award request.
	 */
	private String inviteCode;

	private TextView shared_weixin;
	private TextView shared_weixincircle;
	private TextView shared_qq;
	private TextView shared_sina;
	private TextView shared_sms;
	private TextView shared_qzone;
	/**
	 * Shows the integral value from the share-data reply and keeps its layout text until that
	 * reply succeeds.
	 */
	private TextView db_tv;
	
	
	/**
	 * Request code for the SMS screen; onActivityResult matches it to send the SMS award request.
	 */
	public static final int INTENT_REQUEST_SENDSMS = 3;
	/**
	 * Message types passed to ApiClient and read back from ReturnData in mHandler: DATA_LOADING
	 * for the share data, DATA_SHAREDOK_LOADING for the award report after a share.
	 */
	public static final int DATA_LOADING = 1;
	public static final int DATA_SHAREDOK_LOADING = 2;

	// 当前activity产生的ui界面的状态
	private int loadStatus;
	// 还未获取因何所需要的数据或者获取数据不成功。
	public static final int SHARED_NO =6;
	// 已经获取到所需要的数据
	public static final int SHARED_YES = 7;
	// 正在获取数据。
	public static final int SHARED_ING=8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharedapp);
		initComponent();
		initTitle();
		initListener();
		//获取数据。
		getSharedData(DATA_LOADING);
	}

	/**
	 * Any return from the SMS screen with this request code sends an award request for channel 短信;
	 * resultCode and data are not read.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case INTENT_REQUEST_SENDSMS:
			//发送短信分享后返回到该页面进入的方法。
			getSharedAwards(DATA_SHAREDOK_LOADING, "短信", true);
			break;
		default:
			break;
		}
	}

	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so it runs
	 * on the main thread and can update views; every ApiClient reply for this screen arrives here
	 * as RESPONSE_MESSAGE.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				// Every reply closes the loading dialog opened by getSharedData or
				// getSharedAwards, whether it succeeded or not.
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					// Only a failed share-data load changes loadStatus, to SHARED_NO, so later
					// share clicks show shared_error; a failed award report only shows the server
					// message.
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						loadStatus = SHARED_NO;
						break;
					default:
						break;
					}
						NoticeUtils.showToast(getApplicationContext(),returnData.getMsg(),Toast.LENGTH_SHORT);

				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					// A successful DATA_LOADING reply must carry at least one row whose values are
					// Strings; only the first row is read.
					List<HashMap<String, Object>> temp = returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_LOADING:
						loadStatus = SHARED_YES;
						url = (String) temp.get(0).get("downLoad");
						urlWeChat = (String) temp.get(0).get("TodownLoadUrl");
						shared_title = (String) temp.get(0).get("shareTitle");
						shared_descript = (String) temp.get(0).get("shareDescript2");
						inviteCode = (String) temp.get(0).get("inviteCode");
						db_tv.setText((String) temp.get(0).get("integral"));
						// Runs after url, urlWeChat, title and description are stored, because the
						// WeChat content reads the urlWeChat field rather than a parameter.
						initUMUtil(shared_title, shared_descript, url, null);
						break;
					case DATA_SHAREDOK_LOADING:
						// Award replies only show the server message and change no state.
						NoticeUtils.showToast(getApplicationContext(),returnData.getMsg(),Toast.LENGTH_SHORT);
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

	};

	/**
	 * 
	 * @param title分享的标题
	 * @param descript分享的描述
	 * @param url分享的地址
	 * @param urlImage图标的地址,可以为空
	 */
	private void initUMUtil(String title, String descript, String url, String urlImage) {
		// Builds the content for each platform on the shared controller. The plain text title,
		// description and url joined by spaces (title A, description B, url u gives "A B u"), with
		// the app icon, is the fallback for platforms without their own content object. WeChat
		// friends and Moments get title, description, icon and urlWeChat; QQ and QZone get the
		// same with url.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 设置要分享内容
		mController.setShareContent(title + " " + descript + " " + url);

		// 分享的图标
		UMImage urlImage1=new UMImage(this, R.drawable.ico);
		mController.setShareMedia(urlImage1);
		
 
		// 支持短信分享
		SmsHandler smsHandler = new SmsHandler();
		// Registers SMS with the SDK, while the SMS button itself opens the system SMS screen
		// instead of posting through the controller.
		smsHandler.addToSocialSDK();

		// 添加微信平台

		// 设置微信AppId
		UMWXHandler wxHandler = new UMWXHandler(SharedAppActivity.this, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(SharedAppActivity.this, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		// The second WeChat handler is switched to Moments, so both WEIXIN and WEIXIN_CIRCLE are
		// registered.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 微信朋友设置分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();

		weixinContent.setShareContent(descript);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(urlWeChat);
		weixinContent.setShareImage(new UMImage(SharedAppActivity.this, R.drawable.ico));
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(descript);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(SharedAppActivity.this, R.drawable.ico));
		circleMedia.setTargetUrl(urlWeChat);
		mController.setShareMedia(circleMedia);

		// 添加qq平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(SharedAppActivity.this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(SharedAppActivity.this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		// 设置QQ好友分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(descript);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(new UMImage(SharedAppActivity.this, R.drawable.ico));
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// 分享操作到qq空间
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(descript);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		qzone.setShareImage(new UMImage(SharedAppActivity.this, R.drawable.ico));
		mController.setShareMedia(qzone);

	}

	private void initComponent() {
		// Every visit starts in the loading state, so share clicks before the reply show
		// shared_ing instead of posting.
		loadStatus = SHARED_ING;
		shared_weixin = (TextView) findViewById(R.id.shared_weixin);
		shared_weixincircle = (TextView) findViewById(R.id.shared_weixincircle);
		shared_qq = (TextView) findViewById(R.id.shared_qq);
		shared_sina = (TextView) findViewById(R.id.shared_sina);
		shared_sms = (TextView) findViewById(R.id.shared_sms);
		shared_qzone = (TextView) findViewById(R.id.shared_qzone);
		db_tv = (TextView) findViewById(R.id.db_tv);
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left,
				null,
				getString(R.string.tuijianyouli), 
				null, 
				null, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null,null);
	}
	/**
	 * Gate for the share buttons: it posts through mController only in SHARED_YES, and otherwise
	 * shows shared_ing while loading or shared_error after a failed load. The SMS button passes a
	 * null listener but calls this only when loadStatus is not SHARED_YES, so the post branch is
	 * not reached with that null.
	 */
	private void shareClick(SHARE_MEDIA platform,final SocializeListeners.SnsPostListener listener) {

		if(loadStatus==SHARED_YES){
		mController.postShare(SharedAppActivity.this, platform,listener);
		}else if(loadStatus==SHARED_ING){
			NoticeUtils.showToast(getApplicationContext(), R.string.shared_ing, Toast.LENGTH_SHORT);
		}else if(loadStatus==SHARED_NO){
			NoticeUtils.showToast(getApplicationContext(), R.string.shared_error, Toast.LENGTH_SHORT);
		}
	}
	
	private void initListener() {
		shared_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareClick(SHARE_MEDIA.WEIXIN,new MySnsPostListener());

			}
		});

		shared_weixincircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareClick(SHARE_MEDIA.WEIXIN_CIRCLE,new MySnsPostListener());

			}
		});
		shared_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareClick(SHARE_MEDIA.QQ,new MySnsPostListener());

			}
		});
		shared_sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareClick(SHARE_MEDIA.SINA,new MySnsPostListener());
			}
		});
		shared_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadStatus != SHARED_YES) {
					// Shows the loading or error toast for the current state without posting.
					shareClick(SHARE_MEDIA.SMS, null);
					return;
				}
				// Opens the system SMS composer with the same text as the fallback share content.
				// exit_on_sent asks it to return after sending, and startActivityForResult routes
				// that return to onActivityResult with INTENT_REQUEST_SENDSMS.
				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.putExtra("sms_body", shared_title + " " + shared_descript + " " + url);
				mIntent.setType("vnd.android-dir/mms-sms");
				mIntent.putExtra("exit_on_sent", true);
				startActivityForResult(mIntent, INTENT_REQUEST_SENDSMS);
			}
		});
		shared_qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareClick(SHARE_MEDIA.QZONE,new MySnsPostListener());

			}
		});

	}

	/**
	 * Shows the loading dialog that mHandler hides on the reply; mDataLoading is the message type
	 * the handler switches on, DATA_LOADING from onCreate.
	 */
	private void getSharedData(int mDataLoading) {
		NoticeUtils.showDialog(SharedAppActivity.this, null, R.string.load_ing);
		ApiClient.getInstance(SharedAppActivity.this).getSharedDataRequest(mHandler, mDataLoading);
	}
	
	/*获取了需要的数据，还需要再把分享信息作发送。
	 * @param messageType 发送分享信息。
	 * @param shareTo 跟据所点选的哪一个为依据，分享到不同的渠道。
	 * @param beShowDialog true add request dialog.
	 */
	private void getSharedAwards(int messageType, String shareTo, boolean beShowDialog){
		// The IMEI comes from the private config preferences and is null if it was never stored;
		// it is sent as is.
		SharedPreferences config1 = getSharedPreferences("config", Context.MODE_PRIVATE);
		String deviceImei = config1.getString("IMEI", null);
		if(beShowDialog){
			NoticeUtils.showDialog(SharedAppActivity.this, null, R.string.load_ing);
		}
		// Both callers run only after a SHARED_YES load, since shareClick and the SMS button both
		// require it, so title, description, url and inviteCode are already filled.
		ApiClient.getInstance(SharedAppActivity.this).getSharedAwards(shared_title, shared_descript,url,
				shareTo, "1", deviceImei, inviteCode, mHandler, messageType);
	}

	
	/**
	 * Callback for posts made through the SDK; each click creates a new instance.
	 */
	private final class MySnsPostListener implements SocializeListeners.SnsPostListener {
		public void onStart() {
			NoticeUtils.showToast(getApplicationContext(), "开始分享.",Toast.LENGTH_SHORT);
		}
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// Code 200 counts as success: the platform is mapped to the Chinese channel name the
			// server receives, left empty for any other platform, and an award request follows.
			if (eCode == 200) {
				String shareTo = "";
				if (platform == SHARE_MEDIA.WEIXIN) {
					shareTo = "微信好友";
				} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					shareTo = "微信朋友圈";
				} else if (platform == SHARE_MEDIA.QQ) {
					shareTo = "QQ好友";
				} else if (platform == SHARE_MEDIA.QZONE) {
					shareTo = "QQ空间";
				} else if (platform == SHARE_MEDIA.SINA) {
					shareTo = "新浪微博";
				} else if (platform == SHARE_MEDIA.SMS) {
					shareTo = "短信";
					
				}
				NoticeUtils.showToast(getApplicationContext(),"分享成功.",Toast.LENGTH_SHORT);
				
				getSharedAwards(DATA_SHAREDOK_LOADING, shareTo, true);
			} else {
				// Any other code is shown in the toast, e.g. -101 gives 分享失败.[-101] 没有授权 and 500
				// gives 分享失败.[500] with nothing after it.
				String eMsg = "";
				if (eCode == -101) {
					eMsg = "没有授权";
				}
				NoticeUtils.showToast(getApplicationContext(),
						"分享失败.[" + eCode + "] " + eMsg,Toast.LENGTH_SHORT);
			}
		}
		
	}
}
