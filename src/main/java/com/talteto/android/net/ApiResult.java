/*
 * Holds the status, info and data read from a server JSON reply; a malformed reply becomes status
 * -1 with a fixed message.
 */
package com.talteto.android.net;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResult {

    final ResponseReader reader;

    public int status;
    public String info;
    public JSONObject data;

    private ApiResult(ResponseReader reader, JSONObject obj) {
        this.reader = reader;
        try {
            status = obj.getInt("status");
            info = obj.getString("info");
            // Data is read only on success, so it stays null for any other status.
            if(status == 1) {
                data = obj.getJSONObject("data");
            }
        }
        catch(JSONException e) {
            status = -1;
            info = "\u670d\u52a1\u5668\u6570\u636e\u89e3\u6790\u9519\u8bef";
        }
    }

    /**
     * The byte argument is ignored. For a non-1 status, the status is replaced by the integer in
     * data, or -1 if data is missing or not an integer; for example status 0 with data 3 ends as
     * 3.
     */
    public ApiResult(ResponseReader reader, JSONObject obj, byte b) {
        this(reader, obj);
        if(status != 1)
            try {
                status = obj.getInt("data");
            }
            catch(JSONException e) {
                e.printStackTrace();
                status = -1;
            }
    }
}
