// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the platforms the callers share to and sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS
}
