// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the QZone handler, keeping the app id and key it is given.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	private final Activity activity;
	private final String appId;
	private final String appKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(NO_REQUEST_CODE);
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
	}
}
