/*
 * Validates the feedback text on submit and, if it is non-blank and at most 800 characters, starts
 * a FeedbackTask with the stored user's uid.
 */
package com.talteto.android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talteto.android.account.SessionStore;
import com.talteto.android.apps.R;

final class FeedbackClickListener implements View.OnClickListener {
    final ViewFeedback feedback;
    FeedbackClickListener(ViewFeedback fb) { feedback = fb; }
    
    @Override
    public final void onClick(View v) {
        String comment = feedback.commentInput.getText().toString();
        // Whitespace-only text such as "   " has a trimmed length of 0 and gets the no-content
        // toast.
        if (!TextUtils.isEmpty(comment) && comment.trim().length() != 0) {
            // Over 800 characters returns with no toast; FeedbackTextWatcher shows the count in
            // red, e.g. 805 characters gives -5.
            if (comment.length() > 800) {
                return;
            }
        } else {
            Toast.makeText(feedback, feedback.getString(R.string.msg_feedback_no_content), Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackTask feedbackTask = new FeedbackTask(feedback, feedback, SessionStore.getUser(feedback).uid, feedback.commentInput.getText().toString());
        feedbackTask.execute(new Void[0]);
    }
}
