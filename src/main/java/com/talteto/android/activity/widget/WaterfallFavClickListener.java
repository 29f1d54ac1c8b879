/*
 * Click handler for one item that reports its stored position to the layout's callback, if the
 * layout has one.
 */
package com.talteto.android.activity.widget;

import android.view.View;

import com.talteto.android.bean.FavBean;

final class WaterfallFavClickListener implements View.OnClickListener {
	final WaterfallLayout layout;
	final FavBean bean;
	final int position;
	
	WaterfallFavClickListener(WaterfallLayout layout, FavBean bean, int position) {
		this.layout = layout;
		this.bean = bean;
		this.position = position;
	}

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so a callback set after this listener was made is
        // still used.
        if (layout.callback != null) {
            layout.callback.onPositionClick(position);
        }
    }
}
