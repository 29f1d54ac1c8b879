// Stand-in for the Taobao open platform SDK's TopApiListener: the outcome of one call.
package com.taobao.top.android.api;

import org.json.JSONObject;

public interface TopApiListener {
    void onComplete(JSONObject json);

    void onError(ApiError error);

    void onException(Exception e);
}
