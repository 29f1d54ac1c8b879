/*
 * Updates a counter label while the feedback is typed, showing how many of 800 characters remain.
 */
package com.talteto.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talteto.android.apps.R;

final class FeedbackTextWatcher implements TextWatcher{
    final ViewFeedback feedback;
    final TextView limitText;
    FeedbackTextWatcher(ViewFeedback fb, TextView t) {
        feedback = fb;
        limitText = t;
    }

    @Override
    public final void afterTextChanged(Editable arg0) { }
    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
    @Override
    public final void onTextChanged(CharSequence arg0, int start, int before, int count) {
        // The length is read from the activity's input, not from the changed text passed in.
        int textLen = feedback.commentInput.getText().toString().length();
        // At exactly 800 the count is 0 and still grey; e.g. 750 characters shows 50 in grey.
        if (textLen <= 800) {
            int left = 800 - textLen;
            limitText.setTextColor(feedback.getResources().getColor(R.color.text_color_grey));
            limitText.setText(feedback.getString(R.string.option_feedback_limit, String.valueOf(left)));
        } else {
            // Past 800 the same message shows a negative count in red, e.g. 810 characters gives
            // -10.
            int left = 800 - textLen;
            limitText.setTextColor(Color.RED);
            limitText.setText(feedback.getString(R.string.option_feedback_limit, String.valueOf(left)));
        }
    }
}
