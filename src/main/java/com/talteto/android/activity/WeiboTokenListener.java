/*
 * Implements the weibo net SDK interface g for a weibo sign-in: both callbacks hide
 * LoginActivity's progress, and the String callback also posts WeiboLoginRunnable with the
 * response to the UI thread.
 */
package com.talteto.android.activity;

final class WeiboTokenListener implements com.weibo.sdk.android.net.g
{
    final WeiboAuthListener authListener;
    final String accessToken;
    /**
     * accessToken and expiresIn come from the auth bundle and are read by WeiboLoginRunnable
     * through this listener.
     */
    final String expiresIn;

    WeiboTokenListener(WeiboAuthListener authListener, String accessToken, String expiresIn)
    {
        this.authListener = authListener;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public final void a()
    {
        this.authListener.activity.hideProgressOnUiThread();
    }
    
    @Override
    public final void a(String response)
    {
        this.authListener.activity.hideProgressOnUiThread();
        this.authListener.activity.runOnUiThread(new WeiboLoginRunnable(this, response));
    }
}
