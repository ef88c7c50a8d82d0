/*
 * Checked exception for a failed HTTP request that adds the status code to the inherited error
 * code, message and cause.
 */
package com.fenvetix.library.exception;

/**
 * HTTP请求异常信息
 */
public class HttpException extends BaseException {

	private int statusCode;

	public HttpException(int statusCode, String errorCode, String errorMsg, Throwable cause) {
		super(errorMsg, cause);
		this.errorCode = errorCode;
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
