/*
 * Runs one ApiTask round trip for the count: request fetches it from BudouApplication.appHelper,
 * and onSuccess passes it with the stored activity to the static FavActivity.showNewDiscountCount.
 * onPreExecute and onFinish only defer to the superclass, and onError does nothing, so a failed
 * request leaves the activity's count display as it was.
 */
package com.talteto.android.activity;

import android.content.Context;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.net.ApiException;

/**
 * Fetches the favourite count for FavActivity.showNewDiscountCount; errors are dropped with no
 * toast and no progress calls.
 */
final class FavCountTask extends ApiTask {
    final FavActivity activity;
    public FavCountTask(FavActivity fb,final Context context){
        super(context);
        activity = fb;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected final void onError(int errorCode, String errorMessage) {
    }

    @Override
    protected final void onSuccess(Object result) {
        // The result must be an Integer, or this cast throws.
        Integer count = (Integer) result;
        FavActivity.showNewDiscountCount(activity, count);
    }
    
    @Override
    protected final void onFinish() {
        super.onFinish();
    }

    @Override
    protected final Object request() throws ApiException {
        return BudouApplication.appHelper.getFavCount();
    }
}
