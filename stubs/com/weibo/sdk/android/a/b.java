// Stand-in for the Weibo SDK's obfuscated users API com.weibo.sdk.android.a.b: answers the user
// ({"id":uid,"name":...}, the name from System property "weibo.name") on a worker thread.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.g;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    private final Oauth2AccessToken token;

    public b(Oauth2AccessToken token) {
        this.token = token;
    }

    public void a(final long uid, final g listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!token.a()) {
                    listener.a();
                    return;
                }
                try {
                    // The public Weibo users API fetches the user over HTTP and its reply has many
                    // more fields; here nothing is sent.
                    listener.a(new JSONObject().put("id", uid)
                            .put("name", System.getProperty("weibo.name", "Weibo user")).toString());
                } catch (JSONException e) {
                    listener.a();
                }
            }
        }, "weibo").start();
    }
}
