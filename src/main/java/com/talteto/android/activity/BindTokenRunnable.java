/*
 * Runs on the UI thread after BindListener succeeds: stores the value returned by the result's a()
 * as the activity's token, then starts a BindTask with the listener's open id and access token.
 */
package com.talteto.android.activity;

final class BindTokenRunnable implements Runnable {
    final BindListener listener;
    final Object result;
    BindTokenRunnable(BindListener l, Object result) {
        listener = l;
        this.result = result;        
    }

    @Override
    public final void run() {
        listener.activity.token = ((com.tencent.tauth.a.b) result).a();
        BindTask bindTask = new BindTask(listener.activity,
                listener.activity,
                listener.openId, listener.accessToken,listener.activity.loginType);
        bindTask.execute(new Void[0]);
        
    }
}
