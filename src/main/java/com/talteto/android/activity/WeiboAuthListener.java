/*
 * Implements the weibo SDK interface g for LoginActivity. The Bundle callback builds an
 * Oauth2AccessToken from the access_token and expires_in strings and, when token.a() is true,
 * calls a on a new a with a WeiboTokenListener; the other three callbacks only show a long toast.
 */
package com.talteto.android.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.a.a;

final class WeiboAuthListener implements com.weibo.sdk.android.g
{
    final LoginActivity activity;

    WeiboAuthListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        Toast.makeText(this.activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void a(Bundle bundle)
    {
        String accessToken = bundle.getString("access_token");
        String expiresIn = bundle.getString("expires_in");
        com.weibo.sdk.android.Oauth2AccessToken token = new com.weibo.sdk.android.Oauth2AccessToken(accessToken, expiresIn);
        // When token.a() is false nothing follows: no toast, no progress and no request.
        if(token.a()) {
            a api = new a(token);
            // Progress is shown before the request. WeiboTokenListener calls
            // LoginActivity.hideProgressOnUiThread on both of its outcomes.
            this.activity.showProgress();
            api.a(new WeiboTokenListener(this, accessToken, expiresIn));
        }
    }
    
    @Override
    public final void a(com.weibo.sdk.android.k error)
    {
        Toast.makeText(this.activity.getApplicationContext(), "Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void a(com.weibo.sdk.android.l exception)
    {
        Toast.makeText(this.activity.getApplicationContext(), "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
