/*
 * Scroll listener that asks a BaseListActivity for another page through createAdapter once the
 * list's last row comes into view and more pages remain; onScrollStateChanged does nothing.
 */
package com.talteto.android.activity.base;

import android.widget.AbsListView;

/**
 * 列表滚动时，如果到底部展开页面
 */
final class ActivityScrollListener implements AbsListView.OnScrollListener {

  final BaseListActivity activity;

  ActivityScrollListener(BaseListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScroll(AbsListView absListView, int firstVisibleIdx, int visibleCount, int totalCount) {
    int lastVisibleIdx = firstVisibleIdx + visibleCount;
    // 每页20条，再加上footer一项
    if (lastVisibleIdx == totalCount && totalCount > 0 && totalCount == activity.page * 20 + 1 && activity.page < activity.totalPages) {
      activity.createAdapter();
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView absListView, int state) {
  }
}
