// Stand-in for xUtils 2.x HttpException: small working replacement, written from the callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	/** @param exceptionCode the HTTP status of the reply, or 0 when no reply came (transport error) */
	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
