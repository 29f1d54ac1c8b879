/*
 * Click handler that passes the clicked view on to LoginActivity.onRegClick; it holds no state
 * besides the activity.
 */
package com.talteto.android.activity;

import android.view.View;

final class LoginRegisterListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.onRegClick(view);
    }
}
