// Stand-in for the Taobao open platform SDK's ApiError: the code and message of an "error_response".
package com.taobao.top.android.api;

public class ApiError {
    private final String errorCode;
    private final String msg;

    public ApiError(String errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return errorCode + ": " + msg;
    }
}
