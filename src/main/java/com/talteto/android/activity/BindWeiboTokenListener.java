package com.talteto.android.activity;

final class BindWeiboTokenListener implements com.weibo.sdk.android.net.g
{
    final BindActivity activity;
    final String accessToken;
    final String expiresIn;

    BindWeiboTokenListener(BindActivity bindActivity, String accessToken, String expiresIn)
    {
        this.activity = bindActivity;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public final void a()
    {
        // BindActivity.runBindResult runs on both the error and success outcomes.
        BindActivity.runBindResult(this.activity);
    }

    @Override
    public final void a(String response)
    {
        BindActivity.runBindResult(this.activity);
        // The response is handled by BindNameRunnable on the UI thread.
        this.activity.runOnUiThread(new BindNameRunnable(this, response));
    }
}
