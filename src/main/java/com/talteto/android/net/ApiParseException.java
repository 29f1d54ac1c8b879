/*
 * An HttpException that wraps a read or parse failure under a fixed message.
 */
package com.talteto.android.net;

public final class ApiParseException
extends HttpException
{

    public ApiParseException(Exception e)
    {
        super("\u670D\u52A1\u5668\u6570\u636E\u89E3\u6790\u9519\u8BEF", e);
    }
}
