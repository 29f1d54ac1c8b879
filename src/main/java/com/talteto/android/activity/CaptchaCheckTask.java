/*
 * Asks the app helper whether a verification code is needed for login and, when it is, shows
 * LoginActivity's code row and starts CaptchaImageTask to load the image. The answer is kept in
 * the activity's verifyRequired, progress is shown in onStart and hidden in onFinish, and errors
 * appear as a long toast with the message.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.net.ApiException;

final class CaptchaCheckTask extends ApiTask
{
    final LoginActivity activity;

    public CaptchaCheckTask(LoginActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onFinish()
    {
        super.onFinish();
        this.activity.hideProgress();
    }
    
    @Override
    public final void onError(int code, String message)
    {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected final void onSuccess(Object result)
    {
        // The result must be a non-null Boolean; a null would throw when it is unboxed below.
        Boolean required = (Boolean) result;
        super.onSuccess(required);
        this.activity.verifyRequired = required.booleanValue();
        // Only a true answer changes the view; a false one leaves the code row's visibility as it
        // already was.
        if (required.booleanValue())
        {
            this.activity.verifyCodeLine.setVisibility(View.VISIBLE);
            new CaptchaImageTask(this.activity).execute(new String[0]);
        }
    }

    @Override
    public final void onStart()
    {
        this.activity.showProgress();
    }

    @Override
    protected final Object request()
            throws ApiException
    {
        return BudouApplication.appHelper.needVerifyCode();
    }
}
