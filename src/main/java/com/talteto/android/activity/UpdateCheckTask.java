/*
 * Checks for a newer app build: the app helper's getUpdateInfo result is compared with the
 * installed versionCode, and OptionActivity either shows the update URL or toasts that the app is
 * up to date. Progress is shown in onStart and hidden in onFinish, and errors appear as a short
 * toast with the message.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.apps.R;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.UpdateInfo;
import com.talteto.android.net.HttpException;

final class UpdateCheckTask extends ApiTask
{
    final OptionActivity activity;

    public UpdateCheckTask(OptionActivity activity, Context context)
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
    protected final void onError(int code, String message)
    {
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onSuccess(Object result)
    {
        UpdateInfo updateInfo = (UpdateInfo)result;
        super.onSuccess(updateInfo);
        if (updateInfo != null) {
            // If the app's own package info cannot be found, the exception is swallowed and no
            // message appears.
            try {
                PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;
                // Only a strictly greater server version triggers showUpdate: server 12 against
                // installed 11 shows the update, while 11 against 11 shows the up-to-date toast.
                if (updateInfo.getVersion() > versionCode) {
                    this.activity.showUpdate(updateInfo.getUrl());
                }
                else {
                    Toast.makeText(this.activity, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                }
                return;
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            // A null result is reported as a network error.
            Toast.makeText(this.activity, this.activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onStart()
    {
        super.onStart();
        this.activity.showProgress();
    }
    

    @Override
    protected final Object request()
            throws HttpException
    {
        return BudouApplication.appHelper.getUpdateInfo();
    }
}
