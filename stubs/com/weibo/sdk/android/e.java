// Stand-in for the Weibo SDK's obfuscated class com.weibo.sdk.android.e (authorisation). No sign-in page:
// the listener gets the token of System properties "weibo.token"/"weibo.expires_in", or a cancel when none is set.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class e {
    private e() {
    }

    /** The app key and redirect URL are the real SDK's and are not used. */
    public static e a(String appKey, String redirectUrl) {
        return new e();
    }

    /** Authorises; the outcome reaches the listener on the main looper. */
    public void a(Context context, final g listener) {
        // Only the cancel and success callbacks are made here; the error callbacks a(k) and a(l),
        // which the real SDK uses on failures, are never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = System.getProperty("weibo.token");
                if (TextUtils.isEmpty(token)) {
                    listener.a();
                    return;
                }
                Bundle values = new Bundle();
                values.putString("access_token", token);
                values.putString("expires_in", System.getProperty("weibo.expires_in", "86400"));
                listener.a(values);
            }
        });
    }
}
