// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): tells whether a platform is signed in with a token that still holds.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class OauthHelper {

	/** Tokens never expire here: true from doOauthVerify's success until deleteOauth. */
	public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
		return UMServiceFactory.isAuthorized(platform);
	}
}
