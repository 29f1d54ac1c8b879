/*
 * Base checked exception for network failures, carrying a status or error code that stays -1
 * unless the message-and-code constructor is used.
 */
package com.talteto.android.net;

public class HttpException extends Exception {
	private int code = -1;

	public HttpException(Exception exception) {
		super(exception);
	}

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(String message, int code) {
		super(message);
		this.code = code;
	}

	public HttpException(String detailMessage, Exception throwable) {
		super(detailMessage, throwable);
	}

	public int getCode() {
		return this.code;
	}
}
