/*
 * Shows the feedback form: a comment field, a limit label that starts from 800, a visible hint and
 * a submit button. Typing is watched by FeedbackTextWatcher, which is given the limit label, and
 * the button goes to FeedbackClickListener; onSubmitSuccess closes the screen and shows the
 * feedback-success message.
 */
package com.talteto.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.apps.R;

public class ViewFeedback extends BaseSherlockSubActivity {

	EditText commentInput;

	public final void onSubmitSuccess() {
		finish();
		Toast.makeText(this, getString(R.string.msg_feedback_success), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_feedback);
		getSupportActionBar().setTitle(
				getText(R.string.option_feedback_title));
		commentInput = ((EditText) findViewById(R.id.tv_comment_content));

		TextView textViewComment = (TextView) findViewById(R.id.tv_comment_limit);

		textViewComment
				.setText(getString(R.string.option_feedback_limit, String.valueOf(800)));
	
		commentInput.addTextChangedListener(new FeedbackTextWatcher(this, textViewComment));

		(findViewById(R.id.tv_comment_hint)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btnCommit)).setOnClickListener(new FeedbackClickListener(this));
	}

}
