// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the SMS handler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {

	public SmsHandler() {
		super(NO_REQUEST_CODE);
	}
}
