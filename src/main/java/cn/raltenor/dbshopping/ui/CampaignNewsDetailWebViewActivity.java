/*
 * Shows a campaign or news page in a WebView and lets the user share it and claim a share reward.
 * onCreate reads the id, titles and target URL from the Intent, starts loading the page, builds
 * the header, wires the retry tap and configures sharing with the same titles and URL. The
 * WebViewClient callbacks move loadStatus between SHARED_ING, SHARED_YES and SHARED_NO, and switch
 * the loading panel against the WebView. A tap on the panel reloads only in SHARED_NO. A completed
 * share, or a return from the SMS editor, calls getSharedAwards, and its response comes back
 * through mHandler as a toast.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UMengSharedUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 限时优惠(商家活动)、最新动态公用页
 */
public class CampaignNewsDetailWebViewActivity extends BaseActivity {
	/**
	 * These are the page-load states kept in loadStatus; going by the code they track loading, not
	 * sharing.
	 */
	public static final int SHARED_NO = 6;
	public static final int SHARED_YES = 7;
	public static final int SHARED_ING = 8;

	/** 限时活动或最新动态标识 */
	private String id;
	/** 页面标题 */
	private String activity_title;
	/** 分享信息标题(商家名称) */
	private String shared_title;
	/** 微信跳转的链接 */
	private String url;
	private WebView webview;
	private LinearLayout loading_layout;
	/** 加载中的百分比提示 */
	private TextView loading_progress_tv;

	/** 标题栏的分享功能 */
	private UMengSharedUtil uMengSharedUtil;
	private MySnsPostListener mySnsPostListener;

	/** 页面加载状态 */
	private TextView listview_foot_more;
	private ProgressBar listview_foot_progress;
	/** SHARED_NO:点击重新加载、SHARED_YES:成功加载、SHARED_ING:正在加载 */
	private int loadStatus;

	/**
	 * Message types for the reward request, read back from ReturnData.getMessageType in mHandler;
	 * only DATA_SHAREDOK_LOADING is passed by the calls here.
	 */
	public static final int DATA_CAMPAIGN_LOADING = 9;
	public static final int DATA_SHAREDOK_LOADING = 10;
	/* 分享-编辑短信的请求码 */
	public static final int INTENT_REQUEST_SENDSMS = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaigndetail);
		// initComponent must run first, because it fills id, the titles, url and the views that
		// initTitle, initListener and initUMUtil read.
		initComponent();
		initTitle();
		initListener();
		initUMUtil();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for the SMS request code counts as a share by text message, whatever
		// resultCode is, and asks for the reward with the dialog shown.
		if (requestCode == INTENT_REQUEST_SENDSMS)
			getSharedAwards(DATA_SHAREDOK_LOADING, "短信", true);
	}

	private void initUMUtil() {
		uMengSharedUtil = new UMengSharedUtil(this);
		// 初始化分享配置
		uMengSharedUtil.initSocialConfig(shared_title, activity_title, url,
				null);
		mySnsPostListener = new MySnsPostListener();
	}

	private void initComponent() {
		loadStatus = SHARED_ING;

		id = getIntent().getStringExtra("id");

		activity_title = getIntent().getStringExtra("activity_title");
		shared_title = getIntent().getStringExtra("shared_title");

		// 是否存在被分享人的连接
		url = getIntent().getStringExtra("gotoWeixinUrl");
		// A URL from the Intent is used as given. Otherwise a non-empty id builds the news page
		// address, and with no id the app's not-found page string is loaded. For example, id "42"
		// with no gotoWeixinUrl gives the address ending in ?id=42.
		if (url == null) {
			if (id != null && !"".equals(id))
				url = "http://wap.mall.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml?id="
						+ id;
			else
				url = getString(R.string.notfounthtml);
		}

		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		listview_foot_progress = (ProgressBar) findViewById(R.id.listview_foot_progress);
		listview_foot_more = (TextView) findViewById(R.id.listview_foot_more);
		webview = (WebView) findViewById(R.id.standardwv);
		loading_progress_tv = (TextView) findViewById(R.id.loading_progress_tv);

		// Zoom, JavaScript and both clients are set before loadUrl so the first page already gets
		// them, and its start, progress and error callbacks reach this activity.
		webview.getSettings().setBuiltInZoomControls(true);
		webview.requestFocus();
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new MyWebChromeClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url);
	}

	private void initTitle() {
		View headerView = findViewById(R.id.main_relativelayout_header);

		TitleStyleShow(headerView, R.drawable.arrow_left, null, activity_title,
				null, R.drawable.icon_fx, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The header's back arrow steps back through the WebView history before
						// closing, the same as the hardware back key.
						if (webview.canGoBack())
							webview.goBack();
						else
							finish();
					}
				}, null, new View.OnClickListener() {
					/** 点击分享 */
					@Override
					public void onClick(View v) {
						// The share text joins the merchant title, page title and url with single
						// spaces. The request code lets onActivityResult catch the SMS editor's
						// return.
						uMengSharedUtil.initPopupWindow(v, mySnsPostListener,
								shared_title + " " + activity_title + " "
										+ url, INTENT_REQUEST_SENDSMS);
					}
				});
	}

	private void initListener() {
		loading_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否点击重新加载
				if (loadStatus == SHARED_NO) {
					// Restores the progress views that onReceivedError hid, then retries the same
					// url.
					listview_foot_progress.setVisibility(View.VISIBLE);
					listview_foot_more.setText(R.string.load_ing);
					loading_progress_tv.setVisibility(View.VISIBLE);

					// 刷新
					webview.loadUrl(url);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true in both branches. Other keys return false without the
		// superclass handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack())
				webview.goBack();
			else
				finish();
			return true;
		}
		return false;
	}

	/**
	 * Bound to the thread that creates the activity, so API responses posted here can show toasts.
	 * Every response hides the loading dialog first.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// Network-unavailable and failed results show the server message. On success, both
				// message types also just show the message.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED
						|| returnData.getIssucess() == ReturnData.FAILED)
					NoticeUtils.showToast(getApplicationContext(),
							returnData.getMsg(), Toast.LENGTH_SHORT);
				else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					returnData.getData();
					switch (returnData.getMessageType()) {
					case DATA_CAMPAIGN_LOADING:
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					case DATA_SHAREDOK_LOADING:
						NoticeUtils.showToast(getApplicationContext(),
								returnData.getMsg(), Toast.LENGTH_SHORT);
						break;
					}
				}
				break;
			}
		}
	};

	/**
	 * 获得-分享奖励
	 * 
	 */
	private void getSharedAwards(int DATA_SHAREDOK_LOADING,
			String shareToFriends, boolean isShowNotice) {
		// The IMEI is read from the private "config" preferences and is null if it was never
		// stored.
		SharedPreferences userPrefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		String imei = userPrefs.getString("IMEI", null);
		if (isShowNotice == true)
			NoticeUtils.showDialog(this, null, R.string.load_ing);
		// Sends the merchant title, the platform label, a fixed "1", the IMEI and the page id,
		// with mHandler and the message type for the response.
		ApiClient.getInstance(this).getNewsSharedAwards(shared_title,
				shareToFriends, "1", imei, id, mHandler,
				DATA_SHAREDOK_LOADING);
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 把当前进度更新到 loading_progress_tv
			super.onProgressChanged(view, newProgress);
			// Progress arrives as 0 to 100 and is shown as, for example, "75%".
			loading_progress_tv.setText(new StringBuilder().append(newProgress)
					.append("%").toString());
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads inside this WebView instead of going to another app, because it is
			// loaded here and true is returned.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each new page, including a retry, resets the state to SHARED_ING and hides the
			// WebView behind the loading panel.
			loadStatus = SHARED_ING;
			loading_layout.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// If an error has already set SHARED_NO, this keeps the error panel visible so the
			// user can tap to retry.
			if (loadStatus == SHARED_NO)
				return;
			loadStatus = SHARED_YES;
			loading_layout.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// SHARED_NO is the state that lets the panel tap in initListener reload the page.
			loadStatus = SHARED_NO;

			listview_foot_progress.setVisibility(View.GONE);
			// The message shows the WebView error code and description, followed by the retry
			// prompt string.
			listview_foot_more.setText("errorCode:" + errorCode
					+ " description:" + description + "^....^"
					+ getString(R.string.load_ing_again));
			loading_progress_tv.setVisibility(View.GONE);
		}
	}

	private final class MySnsPostListener implements SocializeListeners.SnsPostListener {

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// 200 means success. The platform is mapped to a readable label for the reward
			// request, and an unlisted platform sends an empty string.
			if (eCode == 200) {
				String shareToFriends = "";
				if (platform == SHARE_MEDIA.WEIXIN)
					shareToFriends = "微信好友";
				else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE)
					shareToFriends = "微信朋友圈";
				else if (platform == SHARE_MEDIA.QQ)
					shareToFriends = "QQ好友";
				else if (platform == SHARE_MEDIA.QZONE)
					shareToFriends = "QQ空间";
				else if (platform == SHARE_MEDIA.SINA)
					shareToFriends = "新浪微博";
				else if (platform == SHARE_MEDIA.SMS)
					shareToFriends = "短信";

				NoticeUtils.showToast(getApplicationContext(), "分享成功.",
						Toast.LENGTH_SHORT);

				/* 获得-分享奖励 */
				getSharedAwards(DATA_SHAREDOK_LOADING, shareToFriends, true);
			} else {
				String eMsg = "";
				// -101 adds a not-authorized note. Other codes show only the number.
				if (eCode == -101)
					eMsg = "没有授权";
				NoticeUtils.showToast(getApplicationContext(), "分享失败.["
						+ eCode + "] " + eMsg, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onStart() {
			NoticeUtils.showToast(getApplicationContext(), "开始分享.",
					Toast.LENGTH_SHORT);
		}
	}
}
