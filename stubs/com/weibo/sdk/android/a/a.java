// Stand-in for the Weibo SDK's obfuscated account API com.weibo.sdk.android.a.a: answers the account's uid
// ({"uid":...} from System property "weibo.uid") on a worker thread.
package com.weibo.sdk.android.a;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.g;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    private final Oauth2AccessToken token;

    public a(Oauth2AccessToken token) {
        this.token = token;
    }

    public void a(final g listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uid = System.getProperty("weibo.uid");
                if (!token.a() || TextUtils.isEmpty(uid)) {
                    listener.a();
                    return;
                }
                try {
                    listener.a(new JSONObject().put("uid", uid).toString());
                } catch (JSONException e) {
                    listener.a();
                }
            }
        }, "weibo").start();
    }
}
