/*
 * Logs in through the app helper's unionLogin with a uid, access token and platform name from a
 * third-party sign-in. On success it sets and saves the login info and opens the favourites;
 * progress is shown in onStart and hidden in onFinish.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.LoginInfo;

final class ThirdPartyLoginTask extends ApiTask
{
    final LoginActivity activity;
    private String uid;
    private String accessToken;
    private String platform;

    public ThirdPartyLoginTask(LoginActivity activity, Context context, String uid, String accessToken, String platform)
    {
        super(context);
        this.activity = activity;
        this.uid = uid;
        this.accessToken = accessToken;
        this.platform = platform;
    }

    @Override
    protected final void onFinish()
    {
        this.activity.hideProgress();
    }

    @Override
    public final void onError(int code, String message)
    {
        // Codes 40007 and 20007 are not shown as errors; they open BindActivity with the platform
        // in the type extra. Any other code shows the message as a long toast.
        if ((code != 40007) && (code != 20007))
        {
            Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
            return;
        }
        this.activity.startActivity(new Intent(this.activity, BindActivity.class).putExtra("type", this.platform));
    }

    @Override
    protected final void onSuccess(Object result)
    {
        LoginInfo loginInfo = (LoginInfo)result;
        super.onSuccess(loginInfo);
        // Only the login info is stored on this path; no credentials are saved and no AuthService
        // is started.
        BudouApplication.appHelper.setLoginInfo(loginInfo);
        SessionStore.saveLoginInfo(this.activity, loginInfo);
        this.activity.openFavorites();
    }
    
    @Override
    public final void onStart()
    {
        this.activity.showProgress();
    }

    @Override
    protected final Object request()
    {
        return BudouApplication.appHelper.unionLogin(this.uid, this.accessToken, this.platform);
    }
}
