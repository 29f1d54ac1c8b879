/*
 * Client for the account and favourites web API: each public method posts form pairs through one
 * NetworkClient and turns the reply into beans. The client is built once in the constructor and
 * carries the stored LoginInfo when SessionStore reports a live session, so a login completed
 * later must be handed over through setLoginInfo. Most replies pass through checkStatus, which
 * returns the data object for status 1 and otherwise throws ApiException. JSON errors become an
 * ApiException with a fixed message. Checked exceptions leave unchecked through rethrow, so most
 * methods declare nothing.
 */
package com.talteto.android.account;

import android.content.Context;
import android.text.TextUtils;

import com.talteto.android.activity.base.PageResult;
import com.talteto.android.bean.FavBean;
import com.talteto.android.bean.LoginInfo;
import com.talteto.android.bean.PriceInfo;
import com.talteto.android.bean.ShopInfo;
import com.talteto.android.bean.UpdateInfo;
import com.talteto.android.net.ApiException;
import com.talteto.android.net.ApiResult;
import com.talteto.android.net.HttpException;
import com.talteto.android.net.NetworkClient;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserApi {

    /**
     * Set once in the constructor; setLoginInfo is the only way to pass it a different login
     * afterwards.
     */
    protected NetworkClient client = null;

    /**
     * The login state is read only here, so a UserApi created before login keeps a client without
     * LoginInfo until setLoginInfo is called.
     */
    public UserApi(Context context) {
        if (SessionStore.isLoggedIn(context)) {
            client = new NetworkClient(SessionStore.getUser(context));
        } else {
            client = new NetworkClient();
        }
    }

    /**
     * Copies the pairs in argument order into a raw list used as the form body; no arguments give
     * an empty list.
     */
    private static ArrayList toPairList(BasicNameValuePair... params) {
        ArrayList postData = new ArrayList();
        for (BasicNameValuePair param : params) {
            postData.add(param);
        }
        return postData;
    }

    /**
     * Status is read as text and must equal "1" to return the data object; any other value throws
     * ApiException carrying the reply's info and numeric status. A missing status, info or data,
     * or a failure status that is not an integer, becomes the fixed-message ApiException instead.
     */
    private static JSONObject checkStatus(JSONObject obj) {
        try {
            try {
                if (obj.getString("status").equals("1")) {
                    return obj.getJSONObject("data");
                } else {
                    throw new ApiException(obj.getString("info"), obj.getInt("status"));
                }
            } catch (JSONException e) {
                throw new ApiException("服务器数据解析错误");
            }
        } catch (Throwable e) {
            // The outer Throwable catch also receives the ApiException thrown just above, and
            // rethrow passes it on unchanged.
            throw rethrow(e);
        }
    }

    /**
     * Returns the status as a long, or -1 when the status key is absent, which report then treats
     * as failure.
     */
    private static long parseStatusCode(JSONObject json) {
        try {
            return Long.parseLong(json.getString("status"));
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Requests page p at 20 items per page and pairs the reply's pcount with the parsed shop list.
     */
    public final PageResult getShopList(int p) {
        try {
            try {
                JSONObject object = checkStatus(client.authorizedPost(
                        "http://api.shop.example/MobileClient/cang/getShopList",
                        toPairList(
                                new BasicNameValuePair("p", String.valueOf(p)),
                                new BasicNameValuePair("pagesize", String.valueOf(20))
                        )
                ).readJson());
                return new PageResult(object.getInt("pcount"), ShopInfo.fromJsonArray(
                        object.getJSONArray("list")));
            } catch (JSONException e) {
                e.printStackTrace();
                throw new ApiException("服务器数据解析错误");
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Uses signedPost for page p of the user's favourites at 10 per page; isDiscount is sent as
     * given, and the result pairs pcount with the parsed fav_list.
     */
    public final PageResult getUserFavs(int isDiscount, int p) {
        try {
            try {
                JSONObject object = checkStatus(client.signedPost(
                        "http://api.shop.example/MobileClient/cang/userFav",
                        toPairList(
                                new BasicNameValuePair("p", String.valueOf(p)),
                                new BasicNameValuePair("track_code", "ba"),
                                new BasicNameValuePair("pagesize", String.valueOf(10)),
                                new BasicNameValuePair("is_discount", String.valueOf(isDiscount))
                        ))
                        .readJson());
                return new PageResult(object.getInt("pcount"), FavBean.parseList(object.getJSONArray("fav_list")));
            } catch (JSONException e) {
                e.printStackTrace();
                throw new ApiException("服务器数据解析错误");
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reads the raw price-track resource before posting; an IOException caught here makes the
     * method return null instead of throwing, while JSON and status errors still throw
     * ApiException.
     */
    public final PriceInfo getPriceTrend(Context context, String url) {
        try {
            PriceInfo info = null;
            try {

                PriceTrackReader.readRawPriceTrack(context);
                ArrayList postData = new ArrayList();
                postData.add(new BasicNameValuePair("url", String.valueOf(url)));
                JSONObject object = checkStatus(client.authorizedPost("http://api.shop.example/MobileClient/cang/getProductPriceTrend", postData).readJson());
                info = PriceInfo.fromJson(object);

            } catch (JSONException e) {
                e.printStackTrace();
                throw new ApiException("服务器数据解析错误");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return info;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Goes through ApiResult rather than checkStatus; for a failed reply ApiResult replaces the
     * status with the reply's data value, so the thrown ApiException carries that code, or -1 if
     * data is not an integer.
     */
    public final LoginInfo unionLogin(String openid, String oauth_token, String type) {
        try {
            ApiResult result = client.postForm(
                    "http://passport.rebate.example/client/oauth/unionLogin",
                    toPairList(
                            new BasicNameValuePair("openid", openid),
                            new BasicNameValuePair("oauth_token", oauth_token),
                            new BasicNameValuePair("type", type)
                    ))
                    .parseResult();
            if (result.status != 1) {
                throw new ApiException(result.info, result.status);
            } else {
                return LoginInfo.fromJsonUserId(result.data);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Adds passcode and sid together, and only when a passcode is given; an empty passcode sends
     * neither, even if sid is set.
     */
    public final LoginInfo login(String username, String password, String passcode, String sid) {
        ArrayList postData = toPairList(
                new BasicNameValuePair("account_name", username),
                new BasicNameValuePair("userpw", password));
        if (!TextUtils.isEmpty(passcode)) {
            postData.add(new BasicNameValuePair("passcode", passcode));
            postData.add(new BasicNameValuePair("sid", sid));
        }
        // Parse errors in the body come from readJson and are not wrapped here, since this method
        // has no catch.
        return LoginInfo.fromJsonUId(
                checkStatus(client.postForm("https://fun.rebate.example/Api/user/userLogin", postData)
                        .readJson()));
    }

    /**
     * Registers a new account linked to the third-party identity and returns its LoginInfo;
     * failure handling matches unionLogin.
     */
    public final LoginInfo unionRegister(String openid, String oauth_token, String type, String username, String useremail, String device) {
        try {
            ApiResult result = client.postForm(
                    "http://passport.rebate.example/client/oauth/unionreg",
                    toPairList(
                            new BasicNameValuePair("openid", openid),
                            new BasicNameValuePair("oauth_token", oauth_token),
                            new BasicNameValuePair("type", type),
                            new BasicNameValuePair("username", username),
                            new BasicNameValuePair("useremail", useremail),
                            new BasicNameValuePair("device", device)))
                    .parseResult();
            if (result.status != 1) {
                throw new ApiException(result.info, result.status);
            } else {
                return LoginInfo.fromJsonUserId(result.data);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Forwards the login to the client built in the constructor.
     */
    public final void setLoginInfo(LoginInfo user) {
        client.setLoginInfo(user);
    }

    /**
     * Reads the top-level data field directly without checkStatus: 1 means a code is required, any
     * other integer means it is not.
     */
    public final boolean needVerifyCode() throws ApiException {
        try {
            JSONObject json = client.post("http://fun.rebate.example/Api/user/chkNeedVerifyCode")
                    .readJson();
            return json.getInt("data") == 1;
        } catch (JSONException e) {
            throw new ApiException("服务器数据解析错误");
        }
    }

    /**
     * Uses signedPost and returns true only when the data object's is_del is 1; a failed status
     * throws rather than returning false.
     */
    public final boolean deleteFav(long fid) {
        try {
            try {
                JSONObject json = client.signedPost(
                        "http://api.shop.example/MobileClient/cang/userDelFav",
                        toPairList(new BasicNameValuePair("fid", String.valueOf(fid)))
                ).readJson();
                return checkStatus(json).getInt("is_del") == 1;
            } catch (JSONException e) {
                throw new ApiException("服务器数据解析错误");
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Parses the body text itself and checks only the top-level status, so any status other than 1
     * returns false rather than throwing.
     */
    public final boolean renewSession(long uid, String verifyCode) {
        try {
            try {
                String response = client.postForm("http://fun.rebate.example/Api/user/renew", toPairList(
                        new BasicNameValuePair("u_id", String.valueOf(uid)),
                        new BasicNameValuePair("verify_code", verifyCode)
                )).readString();
                return new JSONObject(response).getInt("status") == 1;
            } catch (JSONException e) {
                throw new ApiException("服务器数据解析错误");
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns true on status 1 and throws on anything else, so it never returns false.
     */
    public final boolean unionBind(String openid, String oauth_token, String username, String type, String userid, String verify_code, String device) {
        try {
            ApiResult result = client.postForm(
                    "http://passport.rebate.example/client/oauth/unionbind",
                    toPairList(
                            new BasicNameValuePair("openid", openid),
                            new BasicNameValuePair("oauth_token", oauth_token),
                            new BasicNameValuePair("type", type),
                            new BasicNameValuePair("username", username),
                            new BasicNameValuePair("userid", userid),
                            new BasicNameValuePair("verify_code", verify_code),
                            new BasicNameValuePair("device", device)
                    ))
                    .parseResult();
            if (result.status != 1) {
                throw new ApiException(result.info, result.status);
            } else {
                return true;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Fetches an XML document and hands its pull parser to UpdateInfo.parse.
     */
    public final UpdateInfo getUpdateInfo() throws HttpException {
        return UpdateInfo.parse(client.post(
                "http://imagefile2.rebate.example/app/cang/android/update.xml")
                .parseXml());
    }

    /**
     * The email goes in as useremail and refUrl as refurl; checkStatus unwraps the data object for
     * fromJsonUid.
     */
    public final LoginInfo register(String username, String password, String email, String refUrl) {
        return LoginInfo.fromJsonUid(checkStatus(
                client.postForm(
                        "https://fun.rebate.example/Api/user/userReg",
                        toPairList(
                                new BasicNameValuePair("username", username),
                                new BasicNameValuePair("useremail", email),
                                new BasicNameValuePair("userpw", password),
                                new BasicNameValuePair("refurl", refUrl)))
                        .readJson()));
    }

    /**
     * Leaves out u_id when uid is 0 or negative, so a report can be sent without a user; the
     * result is true only for status 1, and a missing status (-1) gives false.
     */
    public final boolean report(long uid, String query) {
        ArrayList postData = new ArrayList();
        if (uid > 0) {
            postData.add(new BasicNameValuePair("u_id", String.valueOf(uid)));
        }
        postData.add(new BasicNameValuePair("report", query));
        return parseStatusCode(client.postForm(
                "http://fun.rebate.example/Api/user/userReport", postData).readJson()) == 1;
    }

    /**
     * Uses signedPost with null in place of a pair list and returns the data object's count field.
     */
    public final int getFavCount() throws ApiException {
        try {
            JSONObject object = checkStatus(client.signedPost(
                    "http://api.shop.example/MobileClient/cang/userFavStatusNew",
                    null)
                    .readJson());
            return object.getInt("count");

        } catch (JSONException e) {
            throw new ApiException("服务器数据解析错误");
        }
    }

    // Throws any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception object is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
