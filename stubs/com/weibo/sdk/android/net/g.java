// Stand-in for the Weibo SDK's obfuscated request listener com.weibo.sdk.android.net.g.
package com.weibo.sdk.android.net;

public interface g {
    /** The request failed. */
    void a();

    /** The reply, as JSON text. */
    void a(String json);
}
