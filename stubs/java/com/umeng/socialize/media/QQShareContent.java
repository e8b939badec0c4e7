// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the QQ content of a share.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareContent extends BaseShareContent {

	public QQShareContent() {
		super(SHARE_MEDIA.QQ);
	}
}
