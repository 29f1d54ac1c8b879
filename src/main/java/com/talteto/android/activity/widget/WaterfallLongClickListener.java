/*
 * Long-click handler that hands its stored FavBean to the layout's callback.
 */
package com.talteto.android.activity.widget;

import android.view.View;

import com.talteto.android.bean.FavBean;

final class WaterfallLongClickListener implements View.OnLongClickListener {
	final WaterfallLayout layout;
	final FavBean bean;
	
	WaterfallLongClickListener(WaterfallLayout layout, FavBean bean) {
		this.layout = layout;
		this.bean = bean;
	}

	@Override
	public boolean onLongClick(View v) {
		// Consumes the long click only when a callback exists to take it.
		if (this.layout.callback != null) {
			this.layout.callback.onFavLongClick(bean);
			return true;
		}
		
		return false;
	}
}
