/*
 * Handles taps on a BaseListFragment's list: the final row (idx == getCount() - 1) calls
 * loadData(true), and any other row passes the adapter item at that position to the fragment's
 * onLoaded.
 */
package com.talteto.android.activity.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击列表最后一项时继续加载，否则交给页面处理
 */
final class FragmentItemClickListener implements AdapterView.OnItemClickListener {

  final BaseListFragment fragment;

  FragmentItemClickListener(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int idx, long arg3) {
    int count = fragment.listView.getCount();
    if (idx == count - 1) {
      fragment.loadData(true);
    } else {
      fragment.onLoaded(fragment.adapter.getItem(idx));
    }
  }
}
