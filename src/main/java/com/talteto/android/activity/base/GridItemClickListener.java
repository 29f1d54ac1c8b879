/*
 * Item click handler for the grid that ignores the clicked position and calls the static
 * onGridItemClick, which is empty in the base class.
 */
package com.talteto.android.activity.base;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final BaseGridViewFragment fragment;


    GridItemClickListener(BaseGridViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        BaseGridViewFragment.onGridItemClick();
    }
}
