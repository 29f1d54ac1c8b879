/*
 * Jumps the favourites pager to page 1 without animation, then has the fragment there load its
 * data when getFragmentAt(1) returns one.
 */
package com.talteto.android.activity;

final class FavLoadRunnable implements Runnable {
    final FavActivity activity;
    FavLoadRunnable(FavActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        activity.viewPager.setCurrentItem(1, false);
        if(activity.getFragmentAt(1) != null) {
            activity.getFragmentAt(1).loadData();
        }
    }
}
