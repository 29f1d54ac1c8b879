/*
 * Decides whether Apache HttpClient re-runs a request after an I/O failure, allowing at most three
 * executions in all.
 */
package com.talteto.android.net;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean retry = true;
        // The checks run in order. After the third attempt nothing is retried, and a missing
        // response is retried even for POST. A failed SSL handshake is never retried, and other
        // errors are retried only for requests without a body. Example: a GET failing on attempts
        // 1 and 2 is retried, then abandoned at 3.
        if (executionCount >= 3) {
            retry = false;
        } else if (exception instanceof NoHttpResponseException) {
            retry = true;
        } else if (exception instanceof SSLHandshakeException) {
            retry = false;
        } else if (context.getAttribute("http.request") instanceof HttpEntityEnclosingRequest) {
            retry = false;
        }
        return retry;
    }
}
