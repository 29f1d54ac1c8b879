/*
 * Sends an account and password login through the app helper, along with the typed verification
 * code and the sid that CaptchaImageTask stored. On success it saves the credentials and the login
 * info, starts AuthService and opens the favourites; on error it toasts the message and reruns
 * CaptchaCheckTask. Progress is shown in onStart and hidden in onFinish.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talteto.android.account.Credentials;
import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.LoginInfo;
import com.talteto.android.service.AuthService;

final class PasswordLoginTask extends ApiTask {
	final LoginActivity activity;
	private String account;
	private String password;

	public PasswordLoginTask(LoginActivity activity,
			Context context, String account, String password) {
		super(context);
		this.activity = activity;
		this.account = account;
		this.password = password;

	}

	@Override
	protected final void onFinish() {
		this.activity.hideProgress();
	}

	@Override
	public final void onError(int code, String message) {
		Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
		// Every failed login asks the server again whether a code is needed; if so, the code row
		// shows with a fresh captcha image.
		new CaptchaCheckTask(this.activity, this.activity).execute();
	}

	@Override
	protected final void onSuccess(Object result) {
		LoginInfo loginInfo = (LoginInfo) result;
		super.onSuccess(loginInfo);
		SessionStore.saveCredentials(this.activity,
				new Credentials(this.account, this.password));
		BudouApplication.appHelper.setLoginInfo(loginInfo);
		SessionStore.saveLoginInfo(this.activity, loginInfo);
		// By this point the login info is both set on the app helper and saved through
		// SessionStore, ahead of starting AuthService and opening the favourites.
		Intent intent = new Intent(this.activity, AuthService.class);
		this.activity.startService(intent);
		this.activity.openFavorites();
	}

	@Override
	public final void onStart() {
		this.activity.showProgress();
	}

	@Override
	protected final Object request() {
		// The code and the sid are read when request() runs, not at construction, so a captcha
		// reloaded after the task was built is the one sent.
		String verifyCode = this.activity.verifyCodeInput.getText().toString();
		String sid = this.activity.captchaSid;
		return BudouApplication.appHelper.login(this.account, this.password, verifyCode, sid);
	}
}
