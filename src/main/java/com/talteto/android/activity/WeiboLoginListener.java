/*
 * Click handler that builds an SDK object through e.a with two fixed strings, then calls a on it
 * with the activity and a new WeiboAuthListener.
 */
package com.talteto.android.activity;

import android.view.View;

final class WeiboLoginListener implements View.OnClickListener
{
    final LoginActivity activity;

    WeiboLoginListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        com.weibo.sdk.android.e.a("YOUR_WEIBO_APP_KEY", "http://passport.shop.example/Oauth/callback/type/sina").a(this.activity, new WeiboAuthListener(this.activity));
    }
}
