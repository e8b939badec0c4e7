// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): a share image, kept as the drawable resource it is made from.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}
}
