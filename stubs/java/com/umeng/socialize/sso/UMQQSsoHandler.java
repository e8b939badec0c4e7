// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the QQ handler, keeping the app id and key it is given, under request code 5658.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	private final Activity activity;
	private final String appId;
	private final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(5658);
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
	}

	/** There is no QQ client whose cache could be cleared. */
	public void cleanQQCache() {
	}
}
