/*
 * Wraps one HTTP response and turns its body into a string, a JSON object, an XML pull parser or
 * an ApiResult. readJson builds on readString, and parseResult builds on readJson, so errors move
 * outward through the same chain. Read and parse failures come out as ApiParseException;
 * readString and readJson throw it through rethrow without declaring it.
 */
package com.talteto.android.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.CharArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.talteto.android.util.XmlUtils;

public final class ResponseReader {

    private static Pattern numericEntityPattern = Pattern.compile("&#([0-9]{3,5});");

    private final HttpResponse response;
    private boolean closed = false;

    public ResponseReader(HttpResponse response) {
        this.response = response;
    }

    /**
     * Reads the whole entity as UTF-8 text; a null content stream gives an empty string, while a
     * null entity is rejected.
     */
    private static String readEntity(HttpEntity entity) throws IOException {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }

        InputStream instream = entity.getContent();
        if (instream == null) {
            return "";
        }

        // The declared length must fit an int because it sizes the buffer below.
        if (entity.getContentLength() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("HTTP entity too large to be "
                    + "buffered in memory");
        }

        int len = (int) entity.getContentLength();
        // A negative length means the size is unknown, so the buffer starts at 4096 chars and
        // grows as text is appended.
        if (len < 0) {
            len = 4096;
        }
        Log.i("LDS", len + " content length");
        Reader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
        CharArrayBuffer buffer = new CharArrayBuffer(len);
        try {
            char[] tmp = new char[1024];
            int l;
            while ((l = reader.read(tmp)) != -1)
                buffer.append(tmp, 0, l);
        } finally {
            // Closing the reader also closes the entity's content stream.
            reader.close();
        }
        return buffer.toString();
    }

    private InputStream openContent() throws ApiParseException {
        try {

            HttpEntity entity = response.getEntity();
            // Returns null when the response has no entity; parseXml passes that null on to
            // XmlUtils.newParser.
            return entity != null ? entity.getContent() : null;
        }
        catch(IllegalStateException e) {
            throw new ApiParseException(e);
        }
        catch(IOException e) {
            throw new ApiParseException(e);
        }
    }

    public final XmlPullParser parseXml() throws ApiParseException {
        try {
            return XmlUtils.newParser(openContent());
        }
        catch(XmlPullParserException e) {
            throw new ApiParseException(e);
        }
    }

    public final String readString() {
        try {
            try {
                return readEntity(response.getEntity());
            }
            catch(IOException e) {
                // Any IO failure is wrapped; the outer catch then sends it on through rethrow
                // unchanged.
                throw new ApiParseException(e);
            }
        }
        catch(Throwable e) {
            throw rethrow(e);
        }
    }

    public final JSONObject readJson() {
        try {
            try {
                return new JSONObject(readString());
            }
            catch(JSONException e) {
                throw new ApiParseException(e);
            }
        }
        catch(Throwable e) {
            throw rethrow(e);
        }
    }

    public final ApiResult parseResult() throws ApiParseException {
        try {
            JSONObject obj = readJson();
            // The byte argument selects the ApiResult constructor that replaces a non-1 status
            // with the data value.
            return new ApiResult(this, obj, (byte) 0);
        }
        catch(Exception e) {
            throw new ApiParseException(e);
        }
    }

    // Throws any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception is thrown unchanged; the
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
