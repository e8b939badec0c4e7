// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the WeChat handler, keeping the app id and secret it is given and whether it is for moments.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private final Context context;
	private final String appId;
	private final String appSecret;
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(NO_REQUEST_CODE);
		this.context = context;
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public UMWXHandler setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
		return this;
	}
}
