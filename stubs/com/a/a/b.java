// Stand-in for the obfuscated image file cache com.a.a.b: clears Universal Image Loader's disk cache.
package com.a.a;

import android.content.Context;

import com.image.cache.UilBridge;

public class b {
    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    /** Clears the file (disk) cache. */
    public void b() {
        UilBridge.loader(context).clearDiskCache();
    }
}
