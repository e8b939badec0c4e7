// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the one configuration all services share, keeping the SSO handlers by their request codes.
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	private static final SocializeConfig sConfig = new SocializeConfig();

	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

	private SocializeConfig() {
	}

	public static SocializeConfig getSocializeConfig() {
		return sConfig;
	}

	/** A handler that has no request code (WeChat, QZone, SMS) is kept by nothing here. */
	public void setSsoHandler(UMSsoHandler handler) {
		if (handler.getRequestCode() != UMSsoHandler.NO_REQUEST_CODE) {
			ssoHandlers.put(handler.getRequestCode(), handler);
		}
	}

	/** @return the handler added under that request code, or null */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
