package com.talteto.android.activity;

import android.util.Log;

final class BindListener implements com.tencent.tauth.b.d {
    final BindActivity activity;
    final String openId;
    final String accessToken;

    BindListener(BindActivity activity, String openId, String accessToken) {
        this.activity = activity;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public final void a(int errorCode, String errorMessage) {
        activity.runOnUiThread(new BindLogRunnable(this, errorMessage));
        // runOnUiThread runs at once only on the UI thread; from another thread,
        // hideProgressOnUiThread can run before the posted runnable.
        BindActivity.hideProgressOnUiThread(activity);
    }

    @Override
    public final void a(Object result) {
        Log.d("BindActitiry", result.toString());
        activity.runOnUiThread(new BindTokenRunnable(this, result));
        BindActivity.hideProgressOnUiThread(activity);
    }
}
