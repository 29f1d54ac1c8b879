/*
 * Moves ProductPagerActivity's pager to the activity's index without a scroll animation, reading
 * index only when the runnable runs.
 */
package com.talteto.android.activity;

final class ProductPagerRunnable implements Runnable
{
    final ProductPagerActivity activity;

    ProductPagerRunnable(ProductPagerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        this.activity.pager.setCurrentItem(this.activity.index, false);
    }
}
