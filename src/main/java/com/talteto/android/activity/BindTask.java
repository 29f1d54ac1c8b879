/*
 * Registers a third-party account on the server through an API task: request sends the open id,
 * access token, login type, the activity's token, the typed e-mail and the device id to
 * unionRegister. A LoginInfo reply is kept in the app helper and saved by SessionStore before the
 * activity moves on to favourites. Progress is shown in onPreExecute and hidden in onFinish, and
 * error 50001 switches the activity to its password stage.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.LoginInfo;
import com.taobao.top.android.TOPUtils;

final class BindTask extends ApiTask {
    final BindActivity activity;
    private String openId, accessToken, loginType;
    /**
     * Callers in this package pass the same activity as both bindActivity and context.
     */
    public BindTask(BindActivity bindActivity,final Context context, String openId, String accessToken, String loginType){
        super(context);
        activity = bindActivity;
        this.openId = openId;
        this.accessToken = accessToken;
        this.loginType = loginType;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }
    
    @Override
    public final void onError(int errorCode, String errorMessage) {
        // Error 50001 shows the password field and calls enablePasswordStage instead of a toast; all
        // other errors are toasted.
        if(errorCode == 50001) {
            activity.passwordInput.setVisibility(View.VISIBLE);
            BindActivity.enablePasswordStage(activity);
        } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void onSuccess(Object result) {
        // The result must be a LoginInfo, or this cast throws.
        LoginInfo loginBean = (LoginInfo) result;
        super.onSuccess(result);
        BudouApplication.appHelper.setLoginInfo(loginBean);
        SessionStore.saveLoginInfo(activity, loginBean);
        activity.goToFavorites();
    }
    
    @Override
    public final void onFinish() {
        activity.hideProgress();
    }

    @Override
    protected final Object request() {
        // The e-mail input is read when the task runs and sent as useremail.
        return BudouApplication.appHelper.unionRegister(openId, accessToken, loginType, 
                                                    activity.token, activity.emailInput.getText().toString(), TOPUtils.getDeviceId(activity));
    }
}
