// Stand-in for the image cache library's ImageLoader: hands the work on to Universal Image Loader.
package com.imagecache.loader;

import android.content.Context;
import android.widget.ImageView;

import com.image.cache.UilBridge;

public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
        UilBridge.loader(context);
    }

    public void displayImage(String url, ImageView view) {
        UilBridge.loader(context).displayImage(url, view, UilBridge.OPTIONS);
    }

    /** Clears the memory cache (the adapter drops its pictures when it goes away). */
    public void clearCache() {
        UilBridge.loader(context).clearMemoryCache();
    }
}
