/*
 * Background API call that deletes one favourite by id and shows the outcome in its fragment.
 * ApiTask runs request() off the UI thread. onStart and onFinish wrap the call with the fragment's
 * progress indicator. onSuccess removes the item from the waterfall layout and shows a
 * confirmation toast, while onError shows a toast with the server message.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;
import com.talteto.android.net.HttpException;

final class FavDeleteTask extends ApiTask {
    final FavWaterFallFragment fragment;
    private long favId;

    public FavDeleteTask(FavWaterFallFragment fragment, Context context, long favId) {
        super(context);
        this.fragment = fragment;
        this.favId = favId;
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        fragment.hideProgress();
    }

    @Override
    protected final void onError(int errorCode, String errorMsg) {
        Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onSuccess(Object result) {
        fragment.waterfallLayout.removeItem(favId);
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.msg_fav_del), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onStart() {
        // The progress shown here is hidden again in onFinish, which ApiTask calls after both
        // success and error.
        super.onStart();
        fragment.showProgress();
    }

    @Override
    protected final Object request() throws HttpException {
        return BudouApplication.appHelper.deleteFav(favId);
    }
}
