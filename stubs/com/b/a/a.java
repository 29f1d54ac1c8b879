// Stand-in for the obfuscated analytics SDK class com.b.a.a (page pause/resume and events):
// it only logs what it is given.
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class a {
    private static final String TAG = "Analytics";

    /** The page pauses. */
    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    /** The page resumes. */
    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    /** An event. */
    public static void a(Context context, String event) {
        Log.d(TAG, "event " + event);
    }
}
