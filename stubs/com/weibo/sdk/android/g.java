// Stand-in for the Weibo SDK's obfuscated authorisation listener com.weibo.sdk.android.g.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface g {
    /** Cancelled. */
    void a();

    /** Authorised: "access_token" and "expires_in" (seconds, as a string). */
    void a(Bundle values);

    void a(k error);

    void a(l exception);
}
