/*
 * Routes taps on a BaseListActivity's list: a tap on the final row, where idx equals
 * listView.getCount() - 1, calls createAdapter, and a tap on any other row calls loadData.
 */
package com.talteto.android.activity.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击列表最后一项时继续加载，否则交给页面处理
 */
final class ActivityItemClickListener implements AdapterView.OnItemClickListener {

  final BaseListActivity activity;

  ActivityItemClickListener(BaseListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int idx, long arg3) {
    int count = activity.listView.getCount();
    if (idx == count - 1) {
      activity.createAdapter();
    } else {
      activity.loadData();
    }
  }
}
