/*
 * Loads the next page of the user's favourites, appends its items to the activity's list and
 * refreshes the pager, tracking the current and total page counts.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.talteto.android.activity.base.PageResult;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;

final class ProductListLoadTask extends ApiTask {
    final ProductPagerActivity activity;

    public ProductListLoadTask(ProductPagerActivity act, final Context context){
		super(context);
        activity = act;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}
	
	@Override
	protected final void onError(int errorCode, String errorResult) {
		Toast.makeText(activity, errorResult, Toast.LENGTH_SHORT).show();
	}

    @Override
    protected final void onSuccess(Object result) {
        PageResult page = (PageResult) result;
        activity.categories.addAll(page.getItems());
        activity.pagerAdapter.setFavs(activity.categories);
        // curPage only advances on success, so a failed load asks for the same page again; e.g.
        // curPage 0 requests page 1 and then becomes 1.
        activity.curPage++;
        activity.totalPages = page.getPageCount();
    }
	
	@Override
	protected final void onFinish() {
		super.onFinish();
		activity.hideProgress();
	}

	@Override
	protected final Object request() {
		// isNew is sent as 1 or 0.
		return BudouApplication.appHelper.getUserFavs(activity.isNew ? 1 : 0, activity.curPage + 1);
	}
}
