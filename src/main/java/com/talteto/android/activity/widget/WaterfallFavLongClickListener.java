/*
 * Long-click handler that passes its stored FavBean to the layout's callback.
 */
package com.talteto.android.activity.widget;

import android.view.View;

import com.talteto.android.bean.FavBean;

final class WaterfallFavLongClickListener implements View.OnLongClickListener {
	final WaterfallLayout layout;
	final FavBean bean;
	
	WaterfallFavLongClickListener(WaterfallLayout layout, FavBean bean) {
		this.layout = layout;
		this.bean = bean;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returns true, consuming the long click, only when a callback took it; otherwise false
		// lets the view handle it.
		if (this.layout.callback != null) {
			this.layout.callback.onFavLongClick(bean);
			return true;
		}
		
		return false;
	}
}
