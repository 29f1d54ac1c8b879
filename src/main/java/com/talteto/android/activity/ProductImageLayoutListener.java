/*
 * Makes the product picture square once layout has given it a width, by setting its height to that
 * width.
 */
package com.talteto.android.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class ProductImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProductFragment fragment;

	ProductImageLayoutListener(ProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onGlobalLayout() {
			ViewGroup.LayoutParams layoutParams = this.fragment.itemPicture.getLayoutParams();
			layoutParams.height = this.fragment.itemPicture.getWidth();
			this.fragment.itemPicture.setLayoutParams(layoutParams);
			// Removed after its first run; otherwise the new layout params would start another
			// layout pass and call this again.
			this.fragment.itemPicture.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
	}
}
