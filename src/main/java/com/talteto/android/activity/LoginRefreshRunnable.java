package com.talteto.android.activity;

/**
 * Runs LoginActivity.hideProgress() when posted.
 */
final class LoginRefreshRunnable implements Runnable
{
    final LoginActivity activity;

    LoginRefreshRunnable(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.hideProgress();
    }
}
