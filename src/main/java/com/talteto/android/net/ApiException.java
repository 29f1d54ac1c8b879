/*
 * HttpException with its own error code, -1 unless the two-argument constructor sets one. getCode
 * returns this field, not the parent's.
 */
package com.talteto.android.net;

public final class ApiException extends HttpException {
    private int code = -1;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }
}
