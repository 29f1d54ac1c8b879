/*
 * Loads the app's bundled raw price-track resource and returns its whole contents as one string,
 * decoded as UTF-8.
 */
package com.talteto.android.account;

import android.content.Context;

import com.talteto.android.apps.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class PriceTrackReader {

    public static String readRawPriceTrack(Context context) throws IOException {
        InputStream in = context.getResources().openRawResource(R.raw.pricetrack);

        // read the input and append to our result string
        Writer str = new StringWriter();
        char[] buf = new char[1024];
        Reader r;
        try {
            r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int len;
            // Copies up to 1024 chars per pass until read returns -1 at end of stream; a 2500-char
            // resource takes three passes (1024, 1024, 452).
            while ((len = r.read(buf)) != -1) {
                str.write(buf, 0, len);
            }
        } finally {
            // Runs even when reading fails, so the resource stream is always released before the
            // exception leaves.
            in.close();
        }
        // return our final string
        return str.toString();
    }

}
