/*
 * Click handler that reports its stored position to the layout's callback.
 */
package com.talteto.android.activity.widget;

import android.view.View;

import com.talteto.android.bean.FavBean;

final class WaterfallPositionClickListener implements View.OnClickListener {
	final WaterfallLayout layout;
	final FavBean bean;
	final int position;
	
	WaterfallPositionClickListener(WaterfallLayout layout, FavBean bean, int position) {
		this.layout = layout;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// With no callback set, the click is ignored.
		if (this.layout.callback != null) {
			this.layout.callback.onPositionClick(position);
		}
	}
}
