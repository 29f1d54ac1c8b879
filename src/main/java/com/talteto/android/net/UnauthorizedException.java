/*
 * StatusException thrown by NetworkClient for 401 responses, with the response body in its
 * message.
 */
package com.talteto.android.net;

public final class UnauthorizedException extends StatusException {
	public UnauthorizedException(String err, int code) {
		super(err, code);
	}
}
