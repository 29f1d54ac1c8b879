/*
 * Click handler for a retry view that calls the fragment's static retryLoad with the fragment
 * captured at construction.
 */
package com.talteto.android.activity;

import android.view.View;

final class FavRetryListener implements View.OnClickListener {
    final FavWaterFallFragment fragment;

    FavRetryListener(FavWaterFallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FavWaterFallFragment.retryLoad(fragment);
    }
}
