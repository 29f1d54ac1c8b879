// Stand-in for the obfuscated image loader com.a.a.f: hands the work on to Universal Image Loader.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.image.cache.UilBridge;

public class f {
    private final Context context;

    public f(Context context) {
        this.context = context;
        UilBridge.loader(context);
    }

    /** Shows the picture at url in the view. */
    public void a(String url, ImageView view) {
        UilBridge.loader(context).displayImage(url, view, UilBridge.OPTIONS);
    }

    /** Clears the memory cache. */
    public void a() {
        UilBridge.loader(context).clearMemoryCache();
    }
}
