/*
 * Sends the user's feedback through the API helper, showing the activity's progress before the
 * request and hiding it in onFinish. Errors are toasted; on success the result is ignored and
 * onSubmitSuccess is called.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;

final class FeedbackTask extends ApiTask {
    final ViewFeedback feedback;
    private long userId;
    private String content;
    public FeedbackTask(ViewFeedback fb,final Context context, long userId, String content){
        super(context);
        feedback = fb;
        this.userId = userId;
        this.content = content;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        feedback.showProgress();
    }
    
    @Override
    protected final void onError(int errorCode, String errorMessage) {
        Toast.makeText(feedback, errorMessage, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected final void onSuccess(Object result) {
        feedback.onSubmitSuccess();
    }
    
    @Override
    protected final void onFinish() {
        super.onFinish();
        feedback.hideProgress();
    }

    @Override
    protected final Object request() {
        // A fixed suffix is appended with no separator, so the last word of the text runs straight
        // into the suffix's first word.
        return BudouApplication.appHelper.report(userId,content + "from Shopmate");
    }
}
