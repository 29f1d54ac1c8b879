/*
 * Scroll listener that calls loadData(true) on a BaseListFragment when its last row becomes
 * visible, the row count matches the loaded pages, and more pages remain.
 */
package com.talteto.android.activity.base;

import android.os.AsyncTask;
import android.widget.AbsListView;

/**
 * 列表滚动时，如果到底部展开页面
 */
final class FragmentScrollListener implements AbsListView.OnScrollListener {

  final BaseListFragment fragment;

  FragmentScrollListener(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScroll(AbsListView absListView, int firstVisibleIdx, int visibleCount, int totalCount) {
    // Nothing starts while the previous loadTask is RUNNING, so repeated bottom callbacks do not
    // stack loads.
    if (fragment.loadTask == null || fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
      // Example: page 1 gives 21 rows; last visible index 21 equal to totalCount 21, with
      // totalPages 3, triggers the load.
      int lastVisibleIdx = firstVisibleIdx + visibleCount;
      // 每页20条，再加上footer一项
      if (lastVisibleIdx == totalCount && totalCount == fragment.page * 20 + 1 && fragment.page < fragment.totalPages) {
        fragment.loadData(true);
      }
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView absListView, int state) {
  }
}
