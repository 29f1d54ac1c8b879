/*
 * Base AsyncTask for API calls that turns one request() into UI-thread callbacks, retrying once
 * after a silent re-login when certain session errors come back. onPreExecute calls onStart and
 * doInBackground runs requestWithRetry. onPostExecute then chooses onSuccess, onError or opening
 * LoginActivity, and calls onFinish in every case. A null error means success, even when the
 * result itself is null.
 */
package com.talteto.android.activity.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.LoginActivity;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.LoginInfo;
import com.talteto.android.net.HttpException;

/**
 * <p/>
 * {@link #request()} 方法里调用API接口，直接return结果或者抛出HttpException<br/>
 * {@link #onSuccess(Object)} 会在request()没有抛异常的情况下被调用<br/>
 * {@link #onError(int, String)} 会在request()抛出异常的情况下被调用（需要重新登录时除外）<br/>
 * {@link #onFinish()} 会在{@link #onSuccess(Object)},{@link #onError(int, String)}之后被调<br/>
 * request()是在线程中执行，其他的在 ui thread执行<br/>
 */
public abstract class ApiTask extends AsyncTask {

    private Context context;
    /**
     * Written on the worker thread and read in onPostExecute; it carries the final HttpException
     * across threads.
     */
    protected HttpException error;

    public ApiTask(Context context) {
        this.context = context;
    }

    /**
     * 在这个方法调用API接口
     */
    protected abstract Object request() throws HttpException;

    /**
     * add retry login logic based on request
     */

    private Object requestWithRetry() {
        Object result = null;
        try {
            result = request();
        } catch (HttpException e) {
            // Codes 5004, 5003 and 1005000 trigger a re-login from the stored session and one more
            // call to request(); any other code is kept as the error without a retry.
            if (e.getCode() == 5004 || e.getCode() == 5003 || e.getCode() == 1005000) {
                try {
                    LoginInfo loginInfo = null;
                    String type = SessionStore.getLoginType(context);
                    // Type "fanli" logs in again with the stored username and password; any other
                    // type is used as the key for a stored OAuth token. type must not be null
                    // here.
                    if (type.equals("fanli")) {
                        if (TextUtils.isEmpty(SessionStore.getCredentials(context).username) || TextUtils.isEmpty(SessionStore.getCredentials(context).password)) {
                            // Code 40012 is thrown here when re-login is impossible, and
                            // onPostExecute turns it into opening LoginActivity.
                            throw new HttpException("请重新登录", 40012);
                        }
                        loginInfo = BudouApplication.appHelper.login(
                                SessionStore.getCredentials(context).username,
                                SessionStore.getCredentials(context).password, "", "");
                    } else {
                        // A token whose expireTime, in milliseconds, is before the
                        // current time is not reused.
                        if (SessionStore.getOAuthToken(context, type).expireTime < System.currentTimeMillis()) {
                            throw new HttpException("请重新登录", 40012);
                        }
                        loginInfo = BudouApplication.appHelper.unionLogin(SessionStore.getOAuthToken(context, type).openId, SessionStore.getOAuthToken(context, type).token,
                                SessionStore.getOAuthToken(context, type).type);
                    }
                    // The new login is saved in the app helper and persisted before the retry, so
                    // the repeated request() uses it. If the retry fails too, its exception
                    // becomes the error.
                    BudouApplication.appHelper.setLoginInfo(loginInfo);
                    SessionStore.saveLoginInfo(context, loginInfo);
                    result = request();
                } catch (HttpException e1) {
                    error = e1;
                }

            } else {
                error = e;
            }

        }
        return result;
    }

    /**
     * 成功完成的回调，发生在ui thread
     *
     * @param result
     */
    protected void onSuccess(Object result) {
    }

    /**
     * 发生错误的回调，发生在ui thread
     *
     * @param errorCode
     * @param msg
     */
    protected void onError(int errorCode, String msg) {
    }

    /**
     * 结束的回调，发生在ui thread
     */
    protected void onFinish() {

    }

    protected void onStart() {

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestWithRetry();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (error != null) {
            error.printStackTrace();
            // Codes 40012 and 2006 open LoginActivity instead of calling onError, but only when
            // the context is an Activity; otherwise they reach onError like any other code.
            if ((error.getCode() == 40012 || error.getCode() == 2006) && context != null && context instanceof Activity) {
                context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                onError(error.getCode(), error.getMessage());
            }
        } else {
            onSuccess(result);
        }
        onFinish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onStart();
    }
}
