/*
 * Wraps the "uid" string of a JSON object; the constructor throws JSONException when the key is
 * absent.
 */
package com.talteto.android.bean.account;

import org.json.JSONException;
import org.json.JSONObject;

public final class Account {

    private String uid;

    public Account(JSONObject json) throws JSONException {
        uid = json.getString("uid");
    }

    public final String getUid() {
        return uid;
    }
}
