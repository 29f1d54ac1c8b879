/*
 * Persists and reads the signed-in user's session in one private SharedPreferences file. It holds
 * the login type, the password credentials, the server-issued user id and verify code with its
 * expiry, and a token set for each OAuth provider. The save methods record what a login produced.
 * getLoginType then decides which saved credentials isLoggedIn checks, and a session counts as
 * live only when those credentials and a stored user id plus verify code are all present.
 * getChannel reads an unrelated build channel from manifest meta-data.
 */
package com.talteto.android.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talteto.android.bean.LoginInfo;
import com.talteto.android.bean.OAuthToken;

public final class SessionStore {

    /**
     * Records a password login: it switches the login type back to the default and stores the
     * username and password; commit writes synchronously before returning.
     */
    public static void saveCredentials(Context context, Credentials credentials) {
        SharedPreferences prefence = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        prefence.edit().putString("user_login_type", "fanli")
                       .putString("user_name", credentials.username)
                       .putString("user_pwd", credentials.password)
                       .commit();

    }

    /**
     * Stores the id, verify code and expiry from a server login; isLoggedIn needs both the id and
     * the code to be set.
     */
    public static void saveLoginInfo(Context context, LoginInfo user) {
        SharedPreferences prefence = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        prefence.edit().putLong("user_id", user.uid)
                       .putString("verify_code", user.verifyCode)
                       .putLong("user_vcode_expiring", user.expireTime)
                       .commit();

    }

    /**
     * Writes the login type in its own commit first, then stores the token fields under the
     * matching provider's keys; a type matching neither branch still changes the login type but
     * saves no token.
     */
    public static void saveOAuthToken(Context context, OAuthToken token, String type) {
        SharedPreferences prefence = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        prefence.edit().putString("user_login_type", type)
                        .commit();
        if(type.equals("sina")) {
            prefence.edit().putString("weibo_openid", token.openId)
                           .putString("weibo_token", token.token)
                           .putLong("weibo_token_expire", token.expireTime)
                           .commit();
        }
        else if(type.equals("qq")) {
            prefence.edit().putString("qq_openid", token.openId)
                           .putString("qq_token", token.token)
                           .putLong("qq_token_expire", token.expireTime)
                           .commit();
        }
    }

    /**
     * Falls back to the default password type when nothing is stored, so a fresh install is
     * checked against empty credentials and reports not logged in.
     */
    public static String getLoginType(Context context) {
        SharedPreferences prefence = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        return prefence.getString("user_login_type", "fanli");
    }

    public static Credentials getCredentials(Context context) {
        Credentials credentials = new Credentials();
        SharedPreferences prefence = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        credentials.username = prefence.getString("user_name", "");
        credentials.password = prefence.getString("user_pwd", "");
        return credentials;
    }

    /**
     * Missing values come back as -1 for the id and expiry and null for the verify code.
     */
    public static LoginInfo getUser(Context context) {
        SharedPreferences preference = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        return new LoginInfo(
                preference.getLong("user_id", -1L),
                preference.getString("verify_code", null),
                preference.getLong("user_vcode_expiring", -1L));
    }

    /**
     * Fills only the id and verify code; the expiry is not read here.
     */
    public static LoginInfo getUserSession(Context context) {
        SharedPreferences preference = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        LoginInfo localUser = new LoginInfo();
        localUser.uid = preference.getLong("user_id", -1L);
        localUser.verifyCode = preference.getString("verify_code", null);
        return localUser;
    }

    /**
     * Both checks must pass: the credentials saved for the current login type must be non-empty,
     * and a verify code plus an id other than -1 must be stored. For example, a saved username and
     * password with no verify code yet gives false.
     */
    public static boolean isLoggedIn(Context context) {
        boolean result = false;
        String type = getLoginType(context);
        boolean hasAccount;
        if(type.equals("fanli")) {
            hasAccount = !TextUtils.isEmpty(getCredentials(context).username) && !TextUtils.isEmpty(getCredentials(context).password);
        }
        else {
            // Each getOAuthToken call builds a fresh token from preferences, so the three reads
            // see the same stored values.
            hasAccount = !TextUtils.isEmpty(getOAuthToken(context, type).openId) && !TextUtils.isEmpty(getOAuthToken(context, type).token) && !TextUtils.isEmpty(getOAuthToken(context, type).type);
        }
        if(hasAccount) {
            SharedPreferences preference = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
            String verifyCode = preference.getString("verify_code", null);
            long userId = preference.getLong("user_id", -1L);
            result = verifyCode != null && userId != -1L;
        }
        return result;
    }

    /**
     * Returns null for any type other than the two OAuth providers, including the default password
     * type.
     */
    public static OAuthToken getOAuthToken(Context context, String type) {
        OAuthToken token = null;
        if(type.equals("qq")) {
            token = getQqToken(context);
        }
        else if(type.equals("sina")) {
            token = getSinaToken(context);
        }
        return token;
    }

    /**
     * Missing fields read as empty strings and an expiry of -1, so an unsaved token comes back
     * empty rather than null.
     */
    public static OAuthToken getQqToken(Context context) {
        String id = null;
        String token = null;
        long expire = -1L;
        SharedPreferences prefence = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        id = prefence.getString("qq_openid", "");
        token = prefence.getString("qq_token", "");
        expire = prefence.getLong("qq_token_expire", -1L);
        return new OAuthToken(id, token, expire, "qq");
    }

    public static OAuthToken getSinaToken(Context context) {
        String id = null;
        String token = null;
        long expire = -1L;
        SharedPreferences prefence = context.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE);
        id = prefence.getString("weibo_openid", "");
        token = prefence.getString("weibo_token", "");
        expire = prefence.getLong("weibo_token_expire", -1L);
        return new OAuthToken(id, token, expire, "sina");
    }

    /**
     * Prefixes the channel meta-data value with "Android:"; an absent value yields "Android:null",
     * and null is returned only when the package lookup fails.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return "Android:" + (String) appInfo.metaData.get("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
