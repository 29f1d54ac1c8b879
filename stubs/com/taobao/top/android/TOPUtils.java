// Stand-in for the Taobao open platform SDK's TOPUtils: the device id.
package com.taobao.top.android;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class TOPUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "000000000000000" : id;
    }
}
