// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): a share image; nothing is sent, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	public UMImage(Context context, int resId) {
	}
}
