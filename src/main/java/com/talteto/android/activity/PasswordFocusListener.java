package com.talteto.android.activity;

import android.view.View;
import android.widget.Toast;

import com.talteto.android.apps.R;
import com.talteto.android.util.PasswordHasher;

/**<p>
 * The code is similar with {@code RegSubmitClickListener}.
 * When the password field loses focus, check whether the password is legal.
 * </p>
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegActivity activity;
    PasswordFocusListener(RegActivity activity) { this.activity = activity; }
    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String password = activity.passwordInput.getText().toString();
		// Checks only on focus loss with text present; an empty password is left to the submit
		// check.
		if(!hasFocus && password.length() != 0){
			// This is the same rule as in RegSubmitClickListener, so keep the two in step.
			if(password.length() < 6 || !PasswordHasher.isValidPassword(password)) {
				Toast.makeText(activity, R.string.register_toast_pwd_illegal, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
