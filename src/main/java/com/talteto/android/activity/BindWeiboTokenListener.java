/*
 * Implements the weibo SDK interface g for BindActivity: both callbacks hide the activity's
 * progress, and the String callback then posts a BindNameRunnable carrying this listener and the
 * response to the UI thread.
 */
package com.talteto.android.activity;

final class BindWeiboTokenListener implements com.weibo.sdk.android.net.g
{
    final BindActivity activity;
    /**
     * openId and accessToken are only stored here; BindNameRunnable receives this whole listener
     * and so can read them.
     */
    final String openId;
    final String accessToken;

    BindWeiboTokenListener(BindActivity bindActivity, String openId, String accessToken)
    {
        this.activity = bindActivity;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public final void a()
    {
        // BindActivity.hideProgressOnUiThread runs on both the error and success outcomes.
        BindActivity.hideProgressOnUiThread(this.activity);
    }

    @Override
    public final void a(String response)
    {
        BindActivity.hideProgressOnUiThread(this.activity);
        this.activity.runOnUiThread(new BindNameRunnable(this, response));
    }
}
