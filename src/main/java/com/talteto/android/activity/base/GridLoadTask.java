/*
 * Background load of one grid page for a BaseGridViewFragment. onStart shows the fragment's
 * loading bar and onFinish hides it. request() gets a PageResult from createLoader on the worker
 * thread. onSuccess appends its items, advances page and stores totalPages and the extras.
 */
package com.talteto.android.activity.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.net.HttpException;

final class GridLoadTask extends ApiTask {
    private boolean loaded = false;
    final BaseGridViewFragment fragment;

    public GridLoadTask(BaseGridViewFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        loaded = true;
        if (!loaded) {
            fragment.adapter.clear();
            fragment.page = 0;
        }
    }

    @Override
    protected final void onFinish() {
        fragment.hideLoading();
    }

    @Override
    protected final void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // The fragment may be detached by the time the task ends, and the toast needs a live
        // activity.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onSuccess(Object result) {
        PageResult items = (PageResult) result;
        if (items != null) {
            fragment.params = items.getExtras();
            fragment.adapter.addItems(items.getItems());
            fragment.page++;
            fragment.totalPages = items.getPageCount();
            // The footer shows while more pages remain. After loading page 1 of 3, page is 1 and 1
            // < 3 keeps it visible; after the third load, 3 < 3 fails and it is hidden.
            if (fragment.page < fragment.totalPages) {
                fragment.footer.setVisibility(View.VISIBLE);
            } else {
                fragment.footer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void onStart() {
        fragment.showLoading();
    }

    @Override
    protected final Object request() throws HttpException {
        return fragment.createLoader();
    }
}
