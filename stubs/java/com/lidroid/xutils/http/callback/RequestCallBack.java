// Stand-in for xUtils 2.x RequestCallBack: small working replacement, written from the callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Every method is called on the main thread. */
public abstract class RequestCallBack<T> {

	public abstract void onStart();

	/** @param total byte count of the body being sent or read, -1 when unknown */
	public abstract void onLoading(long total, long current, boolean isUploading);

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** @param msg a short description of the failure (status line reason or transport error) */
	public abstract void onFailure(HttpException error, String msg);

	public void onCancelled() {
	}
}
