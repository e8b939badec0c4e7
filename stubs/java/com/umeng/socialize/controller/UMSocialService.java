// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): one service (share or login); shares are recorded and succeed, sign-in answers with the account a test signed in or fails; every answer comes on the main thread.
package com.umeng.socialize.controller;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	/** The status of a success, for shares and sign-in alike. */
	private static final int STATUS_OK = 200;
	/** The status when no account is signed in on the platform. */
	private static final int STATUS_NOT_AUTHORIZED = -101;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(
			SHARE_MEDIA.class);
	private String shareContent;
	private UMImage shareImage;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** The general text, for platforms that have no content of their own. */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** An image becomes the general image; a platform's content replaces that platform's earlier one. */
	public void setShareMedia(UMediaObject media) {
		if (media instanceof UMImage) {
			shareImage = (UMImage) media;
		} else if (media instanceof BaseShareContent) {
			BaseShareContent content = (BaseShareContent) media;
			platformContents.put(content.getTargetPlatform(), content);
		}
	}

	/** Records the share (see UMServiceFactory.getSharedPosts()), then reports it done with 200. */
	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		BaseShareContent content = platformContents.get(platform);
		if (content != null) {
			UMImage image = content.getShareImage() != null ? content.getShareImage() : shareImage;
			UMServiceFactory.getSharedPosts().add(new UMServiceFactory.SharedPost(platform,
					content.getShareContent(), content.getTitle(), content.getTargetUrl(), image));
		} else {
			UMServiceFactory.getSharedPosts().add(new UMServiceFactory.SharedPost(platform,
					shareContent, null, null, shareImage));
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, STATUS_OK, new SocializeEntity());
			}
		});
	}

	/** Forgets the platform's authorization (the signed-in account stays) and reports 200. */
	public void deleteOauth(Context context, SHARE_MEDIA platform,
			final SocializeListeners.SocializeClientListener listener) {
		UMServiceFactory.setAuthorized(platform, false);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(STATUS_OK, new SocializeEntity());
			}
		});
	}

	/**
	 * Authorizes the platform's signed-in account (uid and access_token in the Bundle); with none
	 * signed in it answers through onError.
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		final UMServiceFactory.Account account = UMServiceFactory.getAccount(platform);
		if (account != null) {
			UMServiceFactory.setAuthorized(platform, true);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				if (account == null) {
					listener.onError(new SocializeException("no account is signed in on " + platform),
							platform);
				} else {
					Bundle value = new Bundle();
					value.putString("uid", account.uid);
					value.putString("access_token", account.accessToken);
					listener.onComplete(value, platform);
				}
			}
		});
	}

	/**
	 * Answers 200 with the authorized account (keys uid, openid (the uid), screen_name and
	 * access_token), else -101 and null.
	 */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		final UMServiceFactory.Account account = UMServiceFactory.isAuthorized(platform)
				? UMServiceFactory.getAccount(platform) : null;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				if (account == null) {
					listener.onComplete(STATUS_NOT_AUTHORIZED, null);
				} else {
					Map<String, Object> info = new HashMap<String, Object>();
					info.put("uid", account.uid);
					info.put("openid", account.uid);
					info.put("screen_name", account.screenName);
					info.put("access_token", account.accessToken);
					listener.onComplete(STATUS_OK, info);
				}
			}
		});
	}
}
