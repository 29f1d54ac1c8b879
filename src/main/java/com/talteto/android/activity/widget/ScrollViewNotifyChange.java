/*
 * ScrollView that calls the registered Refreshable's refresh whenever a scroll leaves its last
 * child's bottom within 10 pixels of the visible bottom.
 */
package com.talteto.android.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView增加滚动事件
 */
public class ScrollViewNotifyChange extends ScrollView {

  private Refreshable bottomListener;

  public ScrollViewNotifyChange(Context context) {
    super(context);
  }

  public ScrollViewNotifyChange(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollViewNotifyChange(Context context, AttributeSet attrs,
                                int defStyle) {
    super(context, attrs, defStyle);
  }

  public final void setOnBottomListener(Refreshable bottomListener) {
    this.bottomListener = bottomListener;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    // distance from the visible bottom to the bottom of the last child
    int bottomDistance = getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY());
    // Example: child bottom 2000, height 800 and scrollY 1195 give 5, so refresh runs; it runs
    // again on each further scroll event in that range. The view needs at least one child.
    if (bottomDistance <= 10) {
      if (bottomListener != null) {
        bottomListener.refresh();
      }
    }
  }
}
