// Stand-in for the QQ sign-in SDK's obfuscated helper com.tencent.tauth.b.k: shows a message as a Toast.
package com.tencent.tauth.b;

import android.content.Context;
import android.widget.Toast;

public final class k {
    public static void a(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
