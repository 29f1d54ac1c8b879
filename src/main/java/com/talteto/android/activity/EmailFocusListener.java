package com.talteto.android.activity;

import android.view.View;
import android.widget.Toast;

import com.talteto.android.apps.R;
import com.talteto.android.util.PasswordHasher;

/**<p>
 * The code is similar with {@code RegSubmitClickListener}.
 * When the e-mail field loses focus, check whether the e-mail is legal.
 * </p>
 */
final class EmailFocusListener implements View.OnFocusChangeListener {
    final RegActivity activity;
    EmailFocusListener(RegActivity activity) { this.activity = activity; }

    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String email = activity.emailInput.getText().toString();
		// Checks only when focus leaves a non-empty field; an empty e-mail gets no toast here and
		// is caught when the form is submitted.
		if(!hasFocus && email.length() != 0){
			if(!PasswordHasher.isValidEmail(email)) {
				Toast.makeText(activity, R.string.register_toast_mail_illegal, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
