/*
 * Wraps one social SDK controller for an activity to offer content sharing and third-party login.
 * For sharing, initSocialConfig sets the share text, image and platform handlers on the
 * controller. initPopupWindow then shows a bottom grid, and a tapped position either posts that
 * content to a platform or opens an SMS composer. For login, requestOauthLogin runs OAuth for QQ
 * or Sina, first clearing an unexpired authorization through deleteOauthLogin. After a successful
 * OAuth, MyUMAuthListener fetches the user's platform info into the caller's UMDataListener.
 */
package cn.raltenor.dbshopping.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.widget.GVMtitlePopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UMengSharedUtil {

	/**
	 * These values are positions in the list from initSharedViewData (weixin 0 through qzone 5).
	 * Reordering either one sends a tap to the wrong platform.
	 */
	public static final int SHARED_WEIXIN = 0;
	public static final int SHARED_WEIXINCIRCLE = 1;
	public static final int SHARED_QQ = 2;
	public static final int SHARED_SINA = 3;
	public static final int SHARED_SMS = 4;
	public static final int SHARED_QZONE = 5;

	/**
	 * Login selectors for requestOauthLogin and deleteOauthLogin, distinct from the share
	 * positions 0 to 5.
	 */
	public static final int LOGIN_QQ = 7;
	public static final int LOGIN_SINA = 8;

	/**
	 * Serves as the Context for every SDK call, the popup, string lookups and
	 * startActivityForResult.
	 */
	private Activity thisActivityContext;
	private int popupWindowWidth;
	private Context context;
	private UMSocialService mController;

	/**
	 * Share-mode constructor. It measures the display so the popup is created as wide as the
	 * screen in pixels.
	 */
	public UMengSharedUtil(Activity thisActivityContext) {
		this.thisActivityContext = thisActivityContext;
		mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) thisActivityContext
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);

		popupWindowWidth = dm.widthPixels;
	}

	/**
	 * Login-mode constructor. It uses a separate controller key and never measures the screen, so
	 * popupWindowWidth stays 0 here.
	 */
	public UMengSharedUtil(Activity thisActivityContext, String flag) {
		this.thisActivityContext = thisActivityContext;
		mController = UMServiceFactory
				.getUMSocialService("com.umeng.login");
	}
	public UMSocialService getmController() {
		return mController;
	}

	/**
	 * A tap on positions 0 to 3 or 5 posts the controller's current content to that platform and
	 * reports to snsPostListener. Position 4 skips the SDK and opens a messaging app prefilled
	 * with SMSContent. Its result returns to the activity under msgRequestCode, and any other
	 * position does nothing.
	 */
	public void initPopupWindow(View v, final SocializeListeners.SnsPostListener snsPostListener,
			final String SMSContent, final int msgRequestCode) {
		GVMtitlePopupWindow gvMtitlePopupWindow = new GVMtitlePopupWindow(
				thisActivityContext, popupWindowWidth);
		gvMtitlePopupWindow
				.changeData(initSharedViewData(thisActivityContext));
		gvMtitlePopupWindow
				.setOnPopupWindowClickListener(new GVMtitlePopupWindow.OnPopupWindowClickListener() {
					@Override
					public void onPopupWindowItemClick(int position) {
						switch (position) {
						case SHARED_WEIXIN:
							mController.postShare(thisActivityContext,
									SHARE_MEDIA.WEIXIN, snsPostListener);
							break;
						case SHARED_WEIXINCIRCLE:
							mController.postShare(thisActivityContext,
									SHARE_MEDIA.WEIXIN_CIRCLE, snsPostListener);
							break;
						case SHARED_QQ:
							mController.postShare(thisActivityContext,
									SHARE_MEDIA.QQ, snsPostListener);
							break;
						case SHARED_SINA:
							mController.postShare(thisActivityContext,
									SHARE_MEDIA.SINA, snsPostListener);
							break;
						case SHARED_QZONE:
							mController.postShare(thisActivityContext,
									SHARE_MEDIA.QZONE, snsPostListener);
							break;
						case SHARED_SMS:
							// The SMS intent targets the MMS/SMS content type so a messaging app
							// handles it. The exit_on_sent extra asks that app to return after
							// sending.
							Intent mIntent = new Intent(Intent.ACTION_VIEW);
							mIntent.putExtra("sms_body", SMSContent);
							mIntent.setType("vnd.android-dir/mms-sms");
							mIntent.putExtra("exit_on_sent", true);
							thisActivityContext.startActivityForResult(
									mIntent, msgRequestCode);
							break;
						}
					}
				});
		gvMtitlePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Each entry maps "title" to a localized string and "img" to a drawable id. The list order
	 * gives the tap positions matched in initPopupWindow.
	 */
	private List<HashMap<String, Object>> initSharedViewData(Context context) {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> weixin = new HashMap<String, Object>();
		weixin.put("title", context.getString(R.string.shared_weixin));
		weixin.put("img", R.drawable.share_wx);
		data.add(weixin);

		HashMap<String, Object> weixinCircle = new HashMap<String, Object>();
		weixinCircle.put("title", context.getString(R.string.shared_weixincircle));
		weixinCircle.put("img", R.drawable.share_pyc);
		data.add(weixinCircle);

		HashMap<String, Object> qq = new HashMap<String, Object>();
		qq.put("title", context.getString(R.string.shared_qq));
		qq.put("img", R.drawable.share_qq);
		data.add(qq);

		HashMap<String, Object> sina = new HashMap<String, Object>();
		sina.put("title", context.getString(R.string.shared_sina));
		sina.put("img", R.drawable.share_xlwb);
		data.add(sina);

		HashMap<String, Object> sms = new HashMap<String, Object>();
		sms.put("title", context.getString(R.string.shared_sms));
		sms.put("img", R.drawable.share_dx);
		data.add(sms);

		HashMap<String, Object> qzone = new HashMap<String, Object>();
		qzone.put("title", context.getString(R.string.shared_qzone));
		qzone.put("img", R.drawable.share_kj);
		data.add(qzone);
		return data;
	}
	
	/**
	 * Null or empty title, descript and url are replaced with string-resource defaults before use.
	 * The generic text joins them with single spaces, so "A", "B", "C" becomes "A B C". Then it
	 * registers handlers for SMS, WeChat, WeChat circle, QQ and QZone. For WeChat, circle, QQ and
	 * QZone it sets a content object carrying descript as text, title, the app icon and url as
	 * target link.
	 */
	public void initSocialConfig(String title, String descript, String url,
			String urlImage) {
		if (title == null || "".equals(title)) {
			title = thisActivityContext.getString(R.string.shared_title_default);
		}
		if (url == null || "".equals(url)) {
			url = thisActivityContext.getString(R.string.shared_url_default);
		}
		if (descript == null || "".equals(descript)) {
			descript = thisActivityContext
					.getString(R.string.shared_descript_default);
		}
		mController.setShareContent(title + " " + descript + " " + url);
		mController.setShareMedia(new UMImage(thisActivityContext,
				R.drawable.ico));

		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(thisActivityContext, appID,
				appSecret);
		wxHandler.addToSocialSDK();
		// A second WeChat handler marked for circle lets WEIXIN_CIRCLE work independently of
		// WEIXIN.
		UMWXHandler wxCircleHandler = new UMWXHandler(thisActivityContext,
				appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(descript);
		weixinContent.setTitle(title);
		weixinContent.setShareImage(new UMImage(thisActivityContext,
				R.drawable.ico));
		weixinContent.setTargetUrl(url);
		mController.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(descript);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(thisActivityContext,
				R.drawable.ico));
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);
		
		

		
		String appIDQQ = "YOUR_QQ_APP_ID";
		String appKeyQQ = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(thisActivityContext, appIDQQ,
				appKeyQQ);
		qqSsoHandler.addToSocialSDK();
		
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(thisActivityContext,
				appIDQQ, appKeyQQ);
		qZoneSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(descript);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(new UMImage(thisActivityContext,
				R.drawable.ico));
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(descript);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		qzone.setShareImage(new UMImage(thisActivityContext, R.drawable.ico));
		mController.setShareMedia(qzone);
	}


	/**
	 * Maps unLoginType to its platform, and any other value leaves share_MEDIA null. After the SDK
	 * reports completion, it starts a fresh authorization for the same type, so this is a re-login
	 * rather than a plain logout.
	 */
	public void deleteOauthLogin(final int unLoginType,
			final SocializeListeners.UMDataListener umDataListener) {
		SHARE_MEDIA share_MEDIA = null;
		switch (unLoginType) {
		case LOGIN_QQ:
			share_MEDIA = SHARE_MEDIA.QQ;
			break;
		case LOGIN_SINA:
			share_MEDIA = SHARE_MEDIA.SINA;
			break;
		}
		mController.deleteOauth(thisActivityContext, share_MEDIA,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, SocializeEntity arg1) {
						switch (unLoginType) {
						case LOGIN_QQ:
							// 5658: request code of the QQ SSO handler
							UMQQSsoHandler qqHandler = (UMQQSsoHandler) mController
									.getConfig().getSsoHandler(5658);
							// The QQ cache is cleared only when a QQ handler is registered under
							// that code, before authorizing again.
							if (qqHandler != null) {
								qqHandler.cleanQQCache();
							}
							doOauthQQ(unLoginType, umDataListener);
							break;
						case LOGIN_SINA:
							// 5668: request code of the Sina SSO handler
							SinaSsoHandler sinaSsoHandler = (SinaSsoHandler) mController
									.getConfig().getSsoHandler(5668);
							doOauthSina(unLoginType, umDataListener);
							break;
						}
					}
				});
	}

	/**
	 * An unexpired token is first deleted, which triggers re-authorization. Otherwise
	 * authorization starts directly, and unknown loginType values do nothing.
	 */
	public void requestOauthLogin(int loginType, SocializeListeners.UMDataListener umDataListener) {
		switch (loginType) {
		case LOGIN_QQ:
			if (OauthHelper.isAuthenticatedAndTokenNotExpired(
					thisActivityContext, SHARE_MEDIA.QQ)) {
				deleteOauthLogin(loginType, umDataListener);
			} else {
				doOauthQQ(loginType, umDataListener);
			}
			break;
		case LOGIN_SINA:
			if (OauthHelper.isAuthenticatedAndTokenNotExpired(
					thisActivityContext, SHARE_MEDIA.SINA)) {
				deleteOauthLogin(loginType, umDataListener);
			} else {
				doOauthSina(loginType, umDataListener);
			}
			break;
		}
	}

	/**
	 * Registers a new QQ handler before each verification, so QQ login does not depend on
	 * initSocialConfig having run.
	 */
	private void doOauthQQ(int loginType, SocializeListeners.UMDataListener umDataListener) {
		String appIDQQ = "YOUR_QQ_APP_ID";
		String appKeyQQ = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(thisActivityContext,
				appIDQQ, appKeyQQ);
		qqSsoHandler.addToSocialSDK();
		mController.doOauthVerify(thisActivityContext, SHARE_MEDIA.QQ,
				new MyUMAuthListener(loginType, umDataListener));
	}

	/**
	 * Installs a new Sina SSO handler on the controller config before each verification.
	 */
	private void doOauthSina(int loginType, SocializeListeners.UMDataListener umDataListener) {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.doOauthVerify(thisActivityContext, SHARE_MEDIA.SINA,
				new MyUMAuthListener(loginType, umDataListener));
	}

	/**
	 * Keeps loginType so onComplete fetches the profile from the platform that was just
	 * authorized. Each callback shows a short toast: canceled, completed, error or started.
	 */
	private final class MyUMAuthListener implements SocializeListeners.UMAuthListener {

		private int loginType;
		private SocializeListeners.UMDataListener umDataListener;

		public MyUMAuthListener(int loginType, SocializeListeners.UMDataListener umDataListener) {
			this.loginType = loginType;
			this.umDataListener = umDataListener;
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			NoticeUtils.showToast(thisActivityContext, "授权取消", Toast.LENGTH_SHORT);
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			NoticeUtils.showToast(thisActivityContext, "授权完成", Toast.LENGTH_SHORT);
			switch (loginType) {
			case LOGIN_QQ:
				mController.getPlatformInfo(thisActivityContext,
						SHARE_MEDIA.QQ, umDataListener);
				break;
			case LOGIN_SINA:
				mController.getPlatformInfo(thisActivityContext,
						SHARE_MEDIA.SINA, umDataListener);
				break;
			}
		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			NoticeUtils.showToast(thisActivityContext, "授权错误", Toast.LENGTH_SHORT);
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
			NoticeUtils.showToast(thisActivityContext, "授权开始", Toast.LENGTH_SHORT);
		}

	}
}
