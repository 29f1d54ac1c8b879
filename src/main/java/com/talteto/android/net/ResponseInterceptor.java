/*
 * An HttpClient response interceptor: it reads the entity's Content-Encoding elements and, at the
 * first one named gzip in any letter case, replaces the entity with a GzipResponseEntity around
 * the original. Responses with no entity, no encoding header or another encoding pass through
 * untouched.
 */
package com.talteto.android.net;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unzips a gzip-encoded response, which the requests ask for.
 */
final class ResponseInterceptor implements HttpResponseInterceptor {

    @Override
    public final void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        Header encoding = entity == null ? null : entity.getContentEncoding();
        if (encoding != null) {
            for (HeaderElement element : encoding.getElements()) {
                if (element.getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(new GzipResponseEntity(entity));
                    return;
                }
            }
        }
    }
}
