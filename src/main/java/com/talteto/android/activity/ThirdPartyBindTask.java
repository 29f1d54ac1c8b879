/*
 * Logs in with a typed user name and password, saves the login, then binds the stored sina or qq
 * token to that account through unionBind, all inside request. Progress is shown before the
 * request and hidden in onFinish; errors are toasted, and on success the activity goes to
 * favourites.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.LoginInfo;
import com.talteto.android.account.SessionStore;
import com.taobao.top.android.TOPUtils;

final class ThirdPartyBindTask extends ApiTask {
    final BindActivity activity;
    String userName, password;
    public ThirdPartyBindTask(BindActivity bindActivity,final Context context, String userName, String password){
        super(context);
        activity = bindActivity;
        this.userName = userName;
        this.password = password;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }
    
    @Override
    public final void onError(int errorCode, String errorMessage) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    protected final void onSuccess(Object result) {
        // The Boolean from request is not checked, so false or null still leads to goToFavorites.
        activity.goToFavorites();
    }
    
    @Override
    public final void onFinish() {
        activity.hideProgress();
    }

    @Override
    protected final Object request() {
        // Login must come first, because its uid and verifyCode are passed to unionBind
        // below.
        LoginInfo loginBean = BudouApplication.appHelper.login(userName, password,"","");
        // Saved before binding, so the login stays stored even when unionBind throws or returns
        // false.
        BudouApplication.appHelper.setLoginInfo(loginBean);
        SessionStore.saveLoginInfo(activity, loginBean);
        Boolean bound;
        // uid and token come from the stored token of the matching type; any other loginType
        // binds nothing and returns null.
        if(activity.loginType.equals("sina")) {
            String token = SessionStore.getSinaToken(activity).token;
            String uid = SessionStore.getSinaToken(activity).openId;
            // Argument order: third-party uid, its token, the activity's token, login type, the
            // account uid as a string, the login's verify code and the device id.
            bound = BudouApplication.appHelper.unionBind(uid, token, 
                                                        activity.token, activity.loginType, String.valueOf(loginBean.uid), loginBean.verifyCode, TOPUtils.getDeviceId(activity));
        } else if(activity.loginType.equals("qq")) {
            String token = SessionStore.getQqToken(activity).token;
            String uid = SessionStore.getQqToken(activity).openId;
            bound = BudouApplication.appHelper.unionBind(uid, token, 
                                                             activity.token, activity.loginType, String.valueOf(loginBean.uid), loginBean.verifyCode, TOPUtils.getDeviceId(activity));
        } else {
            bound = null;
        }
        return bound; 
    }

}
