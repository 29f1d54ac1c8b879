// Stand-in for the image cache library's ImageFetcher: hands the work on to Universal Image Loader.
package com.image.cache;

import android.content.Context;
import android.widget.ImageView;

public class ImageFetcher {
    private final Context context;

    /** The byte (a mode of the original library) is not used. */
    public ImageFetcher(Context context, byte mode) {
        this.context = context;
        UilBridge.loader(context);
    }

    public void display(String url, ImageView view) {
        UilBridge.loader(context).displayImage(url, view, UilBridge.OPTIONS);
    }
}
