package com.talteto.android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talteto.android.apps.R;
import com.talteto.android.util.PasswordHasher;

/**<p>
 * In register form, user could input illegal words that can not be empty, so check them when clicked.
 * In addition, Toast is used to give hints.
 */
final class RegSubmitClickListener implements View.OnClickListener {
    final RegActivity activity;
    RegSubmitClickListener(RegActivity activity) { this.activity = activity; }

    /**
     * Checks run in this order and stop at the first failure with one toast; submit runs only when
     * every check passes.
     */
    @Override
	public final void onClick(View v) {
		// check username is not empty
    	if (TextUtils.isEmpty(activity.usernameInput.getText())) {
			Toast.makeText(activity, activity.getString(R.string.register_toast_username), Toast.LENGTH_SHORT).show();
			return;
		} 
    	// check email is not empty
    	if (TextUtils.isEmpty(activity.emailInput.getText())) {
			Toast.makeText(activity, activity.getString(R.string.register_toast_email), Toast.LENGTH_SHORT).show();
			return;
		}
		// check password is not empty
		if (TextUtils.isEmpty(activity.passwordInput.getText())) {
			// The empty-password toast reuses the login field hint text.
			Toast.makeText(activity, activity.getString(R.string.login_edittext_hint_pwd), Toast.LENGTH_SHORT).show();
			return;
		}
		// check username is conform to specification
		if (!PasswordHasher.isValidUsername(activity.usernameInput.getText().toString())) {
			Toast.makeText(activity, R.string.register_toast_username_illegal, Toast.LENGTH_SHORT).show();
			return;
		}
		// check e-mail is conform to specification
		if (!PasswordHasher.isValidEmail(activity.emailInput.getText().toString())) {
			Toast.makeText(activity, R.string.register_toast_mail_illegal, Toast.LENGTH_SHORT).show();
			return;
		}
		// check password is conform to specification
		String pwd = activity.passwordInput.getText().toString();
		// Passwords under 6 characters are rejected before isValidPassword is called;
		// PasswordFocusListener applies the same rule, so change both together.
		if (pwd.length() < 6 || !PasswordHasher.isValidPassword(pwd)) {
			Toast.makeText(activity, R.string.register_toast_pwd_illegal, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.submit();
	}
}
