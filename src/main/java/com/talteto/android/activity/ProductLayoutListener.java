package com.talteto.android.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**<p>
 * Applied to the chart view, because its width is only known after layout is done.
 * The listener sets the height to three quarters of the width and then removes itself,
 * so it is applied only once.
 */
final class ProductLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProductPagerActivity activity;
    ProductLayoutListener(ProductPagerActivity activity) { this.activity = activity; }
	@Override
	public final void onGlobalLayout()
	{
		ViewGroup.LayoutParams params = activity.chartView.getLayoutParams();
		// Multiplying before dividing keeps integer precision: width 1001 gives 3003 / 4 = 750,
		// while width * (3/4) would always be 0.
		params.height = activity.chartView.getWidth() * 3/4;
		activity.chartView.setLayoutParams(params);
		activity.chartView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
