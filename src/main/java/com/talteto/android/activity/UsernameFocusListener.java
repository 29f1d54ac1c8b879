package com.talteto.android.activity;

import android.view.View;
import android.widget.Toast;

import com.talteto.android.apps.R;
import com.talteto.android.util.PasswordHasher;

/**<p>
 * The code is similar with {@code RegSubmitClickListener}.
 * When the username field loses focus, check whether the username is legal.
 * </p>
 */
final class UsernameFocusListener implements View.OnFocusChangeListener {
    final RegActivity activity;
    UsernameFocusListener(RegActivity activity) { this.activity = activity; }
    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String userName = activity.usernameInput.getText().toString();
		// Runs only when the field loses focus with text in it; an empty username gets no toast
		// here and is caught by RegSubmitClickListener on submit.
		if(!hasFocus && userName.length() != 0){
			if(!PasswordHasher.isValidUsername(userName)) {
				Toast.makeText(activity, R.string.register_toast_username_illegal, Toast.LENGTH_SHORT).show();				
			}
		}
	}
}
