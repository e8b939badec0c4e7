// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the base of the platform handlers; nothing here talks to a platform.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	/** The request code of a handler that SocializeConfig.getSsoHandler(int) never returns. */
	public static final int NO_REQUEST_CODE = -1;

	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The stand-in answers sign-in without another activity, so there is no result to take. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
