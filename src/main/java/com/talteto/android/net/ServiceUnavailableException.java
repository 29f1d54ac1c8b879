/*
 * HttpException thrown by NetworkClient for 500, 502 and 503 responses, with the status as its
 * code.
 */
package com.talteto.android.net;

public final class ServiceUnavailableException extends HttpException {
    public ServiceUnavailableException(String message, int code) {
        super(message, code);
    }
}
