/*
 * Fetches one page for a FavWaterFallFragment and reads and writes the fragment's curPage,
 * totalPage, newDiscountOnly, waterfallLayout, banner and progress views directly. onStart shows
 * the fragment's progress, and request asks BudouApplication.appHelper.getUserFavs for the next
 * page. onSuccess appends the items and records the page count, and onError reports the message.
 * onFinish hides the progress and swaps in the banner when the list is still empty. Unlike
 * onError, onSuccess and onFinish don't check that the fragment is still attached.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talteto.android.activity.base.PageResult;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.net.HttpException;

/**
 * Loads the next page of the user's favourites into the waterfall; curPage counts the pages
 * already loaded.
 */
final class FavPageLoadTask extends ApiTask {
    final FavWaterFallFragment fragment;

    public FavPageLoadTask(FavWaterFallFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        fragment.hideProgress();
        // If nothing is loaded after the request, the progress bar is replaced by the banner.
        if (fragment.waterfallLayout.getCount() == 0) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.banner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onError(int errorCode, String errorMsg) {
        // All UI work is skipped when the fragment is no longer attached.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            // Error code 2002 opens the login screen and closes this activity.
            if (errorCode == 2002) {
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
                fragment.getActivity().finish();
            }
            // These three messages get footer state 0; every other error, and an empty page, get
            // state 1.
            if (errorMsg.equals("服务器请求失败") || errorMsg.equals("服务器暂时不可用") || errorMsg.equals("网络连接错误")) {
                FavWaterFallFragment.showBannerMessage(fragment, 0);
            } else {
                FavWaterFallFragment.showBannerMessage(fragment, 1);
            }
        }
    }

    /**
     * The result must be a PageResult. For example, with curPage 1 and a response of 10 items and
     * page count 3, the items are appended, curPage becomes 2 and totalPage becomes 3; an empty
     * item list still advances curPage and then shows banner state 1.
     */
    @Override
    protected final void onSuccess(Object result) {
        PageResult items = (PageResult) result;
        fragment.waterfallLayout.addItems(items.getItems());
        // curPage advances only on success, so a failed request asks for the same page again.
        fragment.curPage++;
        fragment.totalPage = items.getPageCount();
        if (items.getItems().size() <= 0) {
            FavWaterFallFragment.showBannerMessage(fragment, 1);
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        fragment.showProgress();
    }

    @Override
    protected final Object request() throws HttpException {
        // The paging event is sent only once at least two pages are loaded.
        if (fragment.curPage > 1) {
            // With curPage 1, the request for page 2 skips this call, and the request for page 3
            // makes it; the second argument depends only on newDiscountOnly.
            com.b.a.a.a(fragment.getActivity(), fragment.newDiscountOnly ? "fav_new_paging" : "fav_all_paging");
        }
        // Asks for page curPage + 1, e.g. curPage 0 requests page 1. The first argument is 1 in
        // new-discount mode and 0 otherwise.
        return BudouApplication.appHelper.getUserFavs(fragment.newDiscountOnly ? 1 : 0, fragment.curPage + 1);
    }
}
