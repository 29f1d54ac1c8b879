// Stand-in for the QQ sign-in SDK's obfuscated class com.tencent.tauth.q (look-ups): answers on a worker thread
// from System properties "qq.openid" and "qq.nickname" for any non-empty token.
package com.tencent.tauth;

import android.text.TextUtils;

import com.tencent.tauth.b.d;

public final class q {
    /** Asks the openid of the token: d.a(a.a) or d.a(code, message). */
    public static void a(final String token, final d listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String openId = System.getProperty("qq.openid");
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
                    listener.a(-1, TextUtils.isEmpty(token) ? "no access token" : "no qq.openid set");
                } else {
                    listener.a(new com.tencent.tauth.a.a(openId));
                }
            }
        }, "tauth").start();
    }

    /** Asks the user info: d.a(a.b) with the nickname, or d.a(code, message). */
    public static void a(final String token, String appId, String openId, final d listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    listener.a(-1, "no access token");
                } else {
                    listener.a(new com.tencent.tauth.a.b(System.getProperty("qq.nickname", "QQ user")));
                }
            }
        }, "tauth").start();
    }
}
