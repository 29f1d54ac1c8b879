// Stand-in for the QQ sign-in SDK's obfuscated class com.tencent.tauth.r (starts sign-in). No sign-in page:
// it broadcasts "com.tencent.auth.BROWSER" with the token of System properties "qq.token"/"qq.expires_in", or an error.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class r {
    /** Only the context is used; the scope, app id, target and callback are the real SDK's. */
    public static void a(Context context, String unused, String scope, String appId, String target,
            String callback, String unused2, String unused3) {
        Intent intent = new Intent("com.tencent.auth.BROWSER").setPackage(context.getPackageName());
        String token = System.getProperty("qq.token");
        if (TextUtils.isEmpty(token)) {
            intent.putExtra("error", "access_denied");
            intent.putExtra("error_description", "no qq.token set");
        } else {
            intent.putExtra("access_token", token);
            intent.putExtra("expires_in", System.getProperty("qq.expires_in", "86400"));
        }
        context.sendBroadcast(intent);
    }
}
