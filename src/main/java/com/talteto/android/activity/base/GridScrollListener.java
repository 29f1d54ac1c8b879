/*
 * Scroll handler that starts the grid fragment's next page load when the end of the grid comes
 * into view.
 */
package com.talteto.android.activity.base;

import android.os.AsyncTask;
import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener {
    final BaseGridViewFragment fragment;


    GridScrollListener(BaseGridViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reports with nothing laid out, and any report while a load is running, are ignored.
        if ((firstVisibleItem == 0 && visibleItemCount == 0 && totalItemCount == 0) || (fragment.loadTask != null &&
                fragment.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        // load the next page once the last item becomes visible
        if (firstVisibleItem + visibleItemCount == totalItemCount && fragment.page < fragment.totalPages) {
            // With items 10 to 19 of 20 visible, 10 + 10 equals 20, so the next load starts if
            // page is still below totalPages.
            fragment.loadNextPage();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
