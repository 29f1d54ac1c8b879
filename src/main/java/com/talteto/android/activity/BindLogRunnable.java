/*
 * Posted by BindListener when binding fails; when run on the UI thread it only writes the error
 * message to the debug log under the bind tag.
 */
package com.talteto.android.activity;

import android.util.Log;

final class BindLogRunnable implements Runnable {
    final BindListener listener;
    final String message;
    BindLogRunnable(BindListener l, String s) {
        listener = l;
        message = s;
        
    }

    @Override
    public final void run() {
        Log.d("BindActitiry", message);
    }
}
