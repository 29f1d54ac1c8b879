/*
 * Reads update details from the attributes of an FLAndroid element in an XML pull stream: a
 * version number, a url and a refresh interval.
 */
package com.talteto.android.bean;

import com.talteto.android.net.ApiParseException;
import com.talteto.android.net.HttpException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class UpdateInfo {
    private int version;
    private String url;
    private int refreshInterval;

    public static UpdateInfo parse(XmlPullParser parser)
            throws HttpException {
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            // Advances until the first END_TAG or END_DOCUMENT, so only an FLAndroid start tag met
            // before any element closes is read. A self-closing FLAndroid gives its START_TAG and
            // then its END_TAG, which ends the loop. If no such tag comes first, version stays 0
            // and url stays null.
            while (true) {
                int eventType = parser.next();
                if ((eventType == XmlPullParser.END_TAG)
                        || (eventType == XmlPullParser.END_DOCUMENT)) {
                    break;
                }
                if ((eventType == XmlPullParser.START_TAG)
                        && parser.getName().equalsIgnoreCase("FLAndroid")) {
                    // A missing numeric attribute passes null to Integer.parseInt. That throws
                    // NumberFormatException, which surfaces as ApiParseException.
                    updateInfo.version = Integer.parseInt(parser
                            .getAttributeValue(null, "version"));
                    updateInfo.url = parser.getAttributeValue(null, "url");
                    updateInfo.refreshInterval = Integer.parseInt(parser
                            .getAttributeValue(null, "refreshInterval"));
                }
            }
        } catch (NumberFormatException e) {
            throw new ApiParseException(e);
        } catch (XmlPullParserException e) {
            throw new ApiParseException(e);
        } catch (IOException e) {
            throw new HttpException(e);
        }

        return updateInfo;
    }

    public final String getUrl() {
        return url;
    }

    public final int getVersion() {
        return version;
    }

}
