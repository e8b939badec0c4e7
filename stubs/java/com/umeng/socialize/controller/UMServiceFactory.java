// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): hands out the services and holds what a test reads and sets: the shares posted and the platforms' signed-in accounts.
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> sServices = new HashMap<String, UMSocialService>();
	private static final List<SharedPost> sSharedPosts = new ArrayList<SharedPost>();
	private static final Map<SHARE_MEDIA, Account> sAccounts = new EnumMap<SHARE_MEDIA, Account>(
			SHARE_MEDIA.class);
	private static final Set<SHARE_MEDIA> sAuthorized = EnumSet.noneOf(SHARE_MEDIA.class);

	/** The same descriptor always gives the same service. */
	public static UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = sServices.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			sServices.put(descriptor, service);
		}
		return service;
	}

	/** Every share posted so far, oldest first (the live list: a test may clear it). */
	public static List<SharedPost> getSharedPosts() {
		return sSharedPosts;
	}

	/**
	 * For a test: signs an account in on the platform, so that sign-in answers with it. A null uid
	 * signs the platform out again. No account is signed in to begin with.
	 */
	public static void setSignedInAccount(SHARE_MEDIA platform, String uid, String screenName,
			String accessToken) {
		if (uid == null) {
			sAccounts.remove(platform);
			sAuthorized.remove(platform);
		} else {
			sAccounts.put(platform, new Account(uid, screenName, accessToken));
		}
	}

	/** Whether doOauthVerify succeeded on the platform and deleteOauth has not undone it since. */
	public static boolean isAuthorized(SHARE_MEDIA platform) {
		return platform != null && sAuthorized.contains(platform);
	}

	static void setAuthorized(SHARE_MEDIA platform, boolean authorized) {
		if (platform == null) {
			return;
		}
		if (authorized) {
			sAuthorized.add(platform);
		} else {
			sAuthorized.remove(platform);
		}
	}

	/** @return the account signed in on the platform, or null */
	static Account getAccount(SHARE_MEDIA platform) {
		return platform == null ? null : sAccounts.get(platform);
	}

	/** One share as it left: the platform's own content where one was set, else the general text and image. */
	public static final class SharedPost {
		public final SHARE_MEDIA platform;
		public final String text;
		public final String title;
		public final String targetUrl;
		public final UMImage image;

		SharedPost(SHARE_MEDIA platform, String text, String title, String targetUrl, UMImage image) {
			this.platform = platform;
			this.text = text;
			this.title = title;
			this.targetUrl = targetUrl;
			this.image = image;
		}
	}

	static final class Account {
		final String uid;
		final String screenName;
		final String accessToken;

		Account(String uid, String screenName, String accessToken) {
			this.uid = uid;
			this.screenName = screenName;
			this.accessToken = accessToken;
		}
	}
}
