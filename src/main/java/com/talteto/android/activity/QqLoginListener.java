/*
 * Click handler that calls com.tencent.tauth.r.a with the application context, the activity's
 * userInfoAction and fixed string arguments; the clicked view is unused.
 */
package com.talteto.android.activity;

import android.view.View;

final class QqLoginListener implements View.OnClickListener
{
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        com.tencent.tauth.r.a(this.activity.getApplicationContext(), null, this.activity.userInfoAction, "YOUR_QQ_APP_ID", "_self", "auth://tauth.qq.com/", null, null);
    }
}
