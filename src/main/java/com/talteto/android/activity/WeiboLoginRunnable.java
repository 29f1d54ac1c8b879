/*
 * Finishes a weibo login on the UI thread from the JSON response: the uid read through Account is
 * saved with the access token and expiry as an OAuthToken tagged sina, then ThirdPartyLoginTask is
 * started. Malformed JSON is logged and shown as an error toast.
 */
package com.talteto.android.activity;

import android.widget.Toast;

import com.talteto.android.account.SessionStore;
import com.talteto.android.bean.OAuthToken;
import com.talteto.android.bean.account.Account;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboLoginRunnable implements Runnable
{
    final WeiboTokenListener parent;
    final String json;

    WeiboLoginRunnable(WeiboTokenListener weiboTokenListener, String json)
    {
        this.parent = weiboTokenListener;
        this.json = json;
    }
    
    @Override
    public final void run()
    {
        try {
            // expires_in is seconds, turned into an absolute time in milliseconds as on the qq
            // path. A non-numeric value throws NumberFormatException, which the JSONException
            // catch does not handle.
            SessionStore.saveOAuthToken(this.parent.authListener.activity, 
                    new OAuthToken(
                            new Account(new JSONObject(json)).getUid(), 
                            this.parent.accessToken, 
                            System.currentTimeMillis() + 1000L * Long.parseLong(this.parent.expiresIn), 
                            "sina"), "sina");
            // openId and token are read back from the saved sina token rather than taken from the
            // local values, with getSinaToken called once for each.
            new ThirdPartyLoginTask(this.parent.authListener.activity,
                    this.parent.authListener.activity, 
                    SessionStore.getSinaToken(this.parent.authListener.activity).openId,
                    SessionStore.getSinaToken(this.parent.authListener.activity).token, "sina").execute(new Void[0]);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.parent.authListener.activity, "服务器数据解析错误", Toast.LENGTH_LONG).show();
        }
    }
}
