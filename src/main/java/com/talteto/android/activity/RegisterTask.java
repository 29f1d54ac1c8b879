/*
 * Registers a new account with user name, password, e-mail and referrer channel. On success the
 * returned LoginInfo is kept in the app helper and saved, the hashed password is stored as
 * credentials, AuthService is started and the activity finishes with its result; errors are
 * toasted.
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
import com.talteto.android.util.PasswordHasher;

/**<p>
 * A subclass of {@link com.talteto.android.activity.request.ApiTask}. Used for registering.
 * </p>
 *
 */
final class RegisterTask extends ApiTask {
    final RegActivity activity;
	/** User name and password pair needed for register. */
	private String userName, password;
	/** The e-mail, and the channel sent as the referrer. */
	private String email, refUrl;

	public RegisterTask(final RegActivity activity, final Context context, String userName, String password, String email, String refUrl) {
		super(context);
        this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.email = email;
		this.refUrl = refUrl;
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
        // The result must be a LoginInfo, or this cast throws.
        LoginInfo loginBean = (LoginInfo) result;
        super.onSuccess(loginBean);
		// Only the hashed password is saved; request sends the password as typed.
		String pwdHashed = PasswordHasher.hashPassword(password);
        SessionStore.saveCredentials(activity, new Credentials(userName, pwdHashed));
        BudouApplication.appHelper.setLoginInfo(loginBean);
        SessionStore.saveLoginInfo(activity, loginBean);
		// The service is started only after the login info and credentials are saved.
		Intent intent = new Intent(activity, AuthService.class);    			
		activity.startService(intent);
        activity.finishWithResult();
    }
	
	@Override
	public final void onFinish() {
		// Hides the progress shown in onPreExecute.
		activity.hideProgress();
	}

	@Override
	protected final Object request() {
		return BudouApplication.appHelper.register(userName, password, email, refUrl);
	}

}
