/*
 * Click handler that starts a login through LoginActivity.attemptLogin, ignoring which view was
 * clicked.
 */
package com.talteto.android.activity;

import android.view.View;

final class LoginSubmitListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.attemptLogin();
    }
}
