/*
 * Holds one loaded page of list results, the item list, the total page count and an extras map,
 * which FragmentLoadTask copies into the fragment.
 */
package com.talteto.android.activity.base;

import java.util.ArrayList;
import java.util.Map;

//分页数据的ArrayList保存
public final class PageResult {

  private ArrayList items;

  private int pageCount;

  private Map extras;

  public PageResult(int pageCount, ArrayList items) {
    this.pageCount = pageCount;
    this.items = items;
  }

  public final int getPageCount() {
    return pageCount;
  }

  public final ArrayList getItems() {
    return items;
  }

  public final Map getExtras() {
    return extras;
  }
}
