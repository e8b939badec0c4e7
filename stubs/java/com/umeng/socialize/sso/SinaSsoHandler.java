// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the Sina Weibo handler, under request code 5668.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(5668);
	}
}
