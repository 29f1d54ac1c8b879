/*
 * HttpException thrown by NetworkClient for 403 responses and, through UnauthorizedException, for
 * 401.
 */
package com.talteto.android.net;

public class StatusException extends HttpException {

	public StatusException(String message, int code) {
		super(message, code);
	}
}
