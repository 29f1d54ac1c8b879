/*
 * Runs the login screen: it checks the form, hashes the password and runs a PasswordLoginTask. It
 * offers registration, QQ and Weibo sign-in through listener classes that are given this activity.
 * A CaptchaCheckTask starts as soon as the screen is built, and the package-visible captcha fields
 * stay reachable to classes in this package. Registration comes back through onActivityResult with
 * request code 1, and success there ends in openFavorites. QQ browser authorization arrives as a
 * broadcast to AuthReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.talteto.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talteto.android.account.Credentials;
import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.apps.R;
import com.talteto.android.util.PasswordHasher;

public class LoginActivity extends BaseSherlockSubActivity {

	private EditText usernameInput;
	private EditText passwordInput;
	private Button loginButton;
	private Button regButton;
	private Button qqButton;
	private Button weiboButton;
	String captchaSid = "";
	boolean verifyRequired;
	EditText verifyCodeInput;
	View verifyCodeLine;
	ImageView verifyImage;
	String userInfoAction = "get_user_info";

	private AuthReceiver authReceiver;

	/**
	 * Background code can call this to hide the progress, because the runnable is queued onto the
	 * UI thread.
	 */
	void hideProgressOnUiThread() {
		runOnUiThread(new LoginHideProgressRunnable(this));
	}

	/**
	 * Fields are checked in order: username, password, then verify code, and only the first
	 * missing one is reported. The verify code is demanded only while verifyRequired is true. Only
	 * the hashed password is passed to the task.
	 */
	protected final void attemptLogin() {
		if (TextUtils.isEmpty(usernameInput.getText())) {
			Toast.makeText(this, getString(R.string.login_edittext_hint_username), Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(passwordInput.getText())) {
			Toast.makeText(this, getString(R.string.login_edittext_hint_pwd), Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(verifyCodeInput.getText()) && verifyRequired) {
			Toast.makeText(this, getString(R.string.login_edittext_hint_veryfy_code), Toast.LENGTH_SHORT).show();
		} else {
			String hashedPwd = PasswordHasher.hashPassword(passwordInput.getText().toString());
			PasswordLoginTask loginTask = new PasswordLoginTask(this, this, usernameInput.getText().toString(), hashedPwd);
			loginTask.execute();
		}
	}

	/**
	 * finish removes the login screen, so pressing back from the favorites does not return here.
	 */
	public final void openFavorites() {
		startActivity(new Intent(this, FavActivity.class));
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		switch (requestCode) {
		// Request code 1 matches onRegClick. RegActivity.finishWithResult returns RESULT_OK, which
		// sends the user straight to the favorites.
		case 1:
			if (resultCode == RESULT_OK) {
				openFavorites();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getSupportActionBar().hide();

		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);
		verifyCodeLine = findViewById(R.id.verify_code_line);
		verifyImage = (ImageView) findViewById(R.id.verify_img);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		regButton = (Button) findViewById(R.id.btn_reg);
		regButton.setOnClickListener(new LoginRegisterListener(this));
		qqButton = (Button) findViewById(R.id.btn_qq);
		qqButton.setOnClickListener(new QqLoginListener(this));
		weiboButton = (Button) findViewById(R.id.btn_weibo);
		weiboButton.setOnClickListener(new WeiboLoginListener(this));

		// A stored username fills in the form, and focus moves to the password field.
		Credentials credentials = SessionStore.getCredentials(this);
		if (!TextUtils.isEmpty(credentials.username)) {
			usernameInput.setText(credentials.username);
			passwordInput.requestFocus();
		}

		authReceiver = new AuthReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.auth.BROWSER");
		// Only senders that hold the given permission can deliver this broadcast. The same
		// receiver is unregistered in onDestroy.
		registerReceiver(authReceiver, intentFilter, "com.talteto.android.apps.permission.QQ_AUTH", null);
		
		CaptchaCheckTask captchaCheckTask = new CaptchaCheckTask(this, this);
		captchaCheckTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (authReceiver != null) {
			unregisterReceiver(authReceiver);
		}
	}

	public void onRegClick(View view) {
		Intent intent = new Intent(this, RegActivity.class);
		startActivityForResult(intent, 1);
	}

	public static class AuthReceiver extends BroadcastReceiver {
		final LoginActivity owner;

		public AuthReceiver(LoginActivity loginactivity) {
			super();
			owner = loginactivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle values = intent.getExtras();
			String access_token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String error = values.getString("error");
			String error_description = values.getString("error_description");

			if (access_token != null) {
				owner.showProgress();
				// showProgress runs before the token is handed on. The token and expires_in are
				// kept in a new QqAuthListener passed in the same call.
				com.tencent.tauth.q.a(access_token, new QqAuthListener(this, access_token, expires_in));
			}
			if (error != null) {
				String msg = "获取access token失败\n错误码: " + error + "\n错误信息: " + error_description;
				Toast.makeText(owner, msg, Toast.LENGTH_SHORT).show();
			}

		}

	}
}
