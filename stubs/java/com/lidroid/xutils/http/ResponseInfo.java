// Stand-in for xUtils 2.x ResponseInfo: small working replacement, written from the callers.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** The reply body, read as UTF-8 text. */
	public T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
