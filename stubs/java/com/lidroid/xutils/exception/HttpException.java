// Small working replacement of xUtils' HttpException: a failed request with its HTTP status (0 when no reply came).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
