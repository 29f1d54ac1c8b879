/*
 * Wraps a gzip-compressed entity so that reading its content yields decompressed bytes.
 */
package com.talteto.android.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipResponseEntity extends HttpEntityWrapper {
    public GzipResponseEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    /**
     * -1 means unknown length, because the decompressed size differs from the wrapped entity's
     * length.
     */
    public final long getContentLength() {
        return -1;
    }

    public final InputStream getContent() throws IOException {
        return new GZIPInputStream(this.wrappedEntity.getContent());
    }
}
