/*
 * The constructor is the only setter and checks nothing, so expireTime is whatever the caller
 * computes, for example now plus 86400000 ms, one day, in BindActivityTest.
 */
package com.talteto.android.bean;

/**
 * A third-party sign-in token as SessionStore keeps it: the account's open id, the access token,
 * its expiry in milliseconds and the login type ("qq" or "sina").
 */
public final class OAuthToken {

    public String openId;
    public String token;
    public long expireTime;
    public String type;

    public OAuthToken(String openId, String token, long expireTime, String type) {
        this.openId = openId;
        this.token = token;
        this.expireTime = expireTime;
        this.type = type;
    }
}
