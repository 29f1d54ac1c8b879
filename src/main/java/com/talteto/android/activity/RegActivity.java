/*
 * Collects a username, password and email and submits them, together with the stored channel,
 * through a RegisterTask that receives this activity. Each field has its own focus listener, and
 * the confirm button calls back through RegSubmitClickListener. On success, finishWithResult
 * returns RESULT_OK to the caller. LoginActivity starts this screen with request code 1 and opens
 * the favorites when that result arrives.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.Button;
import android.widget.EditText;

import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.apps.R;

public class RegActivity extends BaseSherlockSubActivity {

	EditText passwordInput;
	EditText usernameInput;
	EditText emailInput;
	private Button confirmButton;

	/**
	 * The field text goes to the task exactly as typed, with no checks in this method; the
	 * password is passed as entered.
	 */
	protected final void submit() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String email = emailInput.getText().toString();
		String channel = SessionStore.getChannel(this);
		RegisterTask regTask = new RegisterTask(this, this, username, password, email, channel);
		regTask.execute();
	}

	public final void finishWithResult() {
		Intent intent = new Intent();
		// The Intent carries no extras; only RESULT_OK matters to the caller.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		getSupportActionBar().setTitle(getText(R.string.register_title));
		getSupportActionBar().setIcon(R.drawable.ic_title_back);

		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new RegSubmitClickListener(this));

		usernameInput = (EditText) findViewById(R.id.reg_username);
		usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
		passwordInput = (EditText) findViewById(R.id.reg_password);
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		emailInput = (EditText) findViewById(R.id.reg_email);
		emailInput.setOnFocusChangeListener(new EmailFocusListener(this));

		SpannableString spanned = new SpannableString(getText(R.string.register_agreement));
		spanned.setSpan(new UnderlineSpan(), 0, spanned.length(), 0);
	}
}
