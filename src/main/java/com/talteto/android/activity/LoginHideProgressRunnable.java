/*
 * Binds one LoginActivity into a Runnable, so its hideProgress can be passed to anything that
 * takes a Runnable and run later.
 */
package com.talteto.android.activity;

/**
 * Runs LoginActivity.hideProgress() when posted.
 */
final class LoginHideProgressRunnable implements Runnable
{
    final LoginActivity activity;

    LoginHideProgressRunnable(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.hideProgress();
    }
}
