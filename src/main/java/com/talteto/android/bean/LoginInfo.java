/*
 * Holds a user id, verification code and expiry time, built from one of three JSON shapes that
 * differ only in the key naming the id. NetworkClient.signedPost checks these fields before each
 * signed request and sends uid and verifyCode as form fields.
 */
package com.talteto.android.bean;

import com.talteto.android.net.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginInfo {

    public long uid;
    public String verifyCode;
    public long expireTime;

    public LoginInfo() {
        // Expiry defaults to one hour after construction: 60 * 60 * 1000 = 3,600,000 ms added to
        // the current time.
        this.expireTime = System.currentTimeMillis() + 60 * 60 * 1000;
    }

    public LoginInfo(long uid, String verifyCode, long expireTime) {
        this.uid = uid;
        this.verifyCode = verifyCode;
        this.expireTime = expireTime;
    }

    public static LoginInfo fromJsonUId(JSONObject json) {
        LoginInfo li = new LoginInfo();
        try {
            li.uid = json.getLong("u_id");
            li.verifyCode = json.getString("verify_code");
        } catch (JSONException e) {
            // The JSONException is wrapped and escapes as an HttpException this method does not
            // declare.
            throw sneakyThrow(new HttpException(e));
        }

        return li;
    }

    public static LoginInfo fromJsonUid(JSONObject json) {
        LoginInfo li = new LoginInfo();
        try {
            li.uid = json.getLong("uid");
            li.verifyCode = json.getString("verify_code");
        } catch (JSONException e) {
            throw sneakyThrow(new HttpException(e));
        }

        return li;
    }

    /**
     * Unlike the two readers above, this one declares HttpException in its signature.
     */
    public static LoginInfo fromJsonUserId(JSONObject json) throws HttpException {
        LoginInfo li = new LoginInfo();
        try {
            li.uid = json.getLong("userid");
            li.verifyCode = json.getString("verify_code");
        } catch (JSONException e) {
            throw new HttpException(e);
        }


        return li;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) to end the code
        // path.
        throw (T) thrown;
    }

}
