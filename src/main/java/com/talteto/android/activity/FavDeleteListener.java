/*
 * Dialog click handler that deletes the bean's favourite by id through the fragment's static
 * deleteFav, whichever dialog button was pressed.
 */
package com.talteto.android.activity;

import android.content.DialogInterface;

import com.talteto.android.bean.FavBean;

final class FavDeleteListener implements DialogInterface.OnClickListener {
    final FavWaterFallFragment fragment;
    final FavBean bean;

    FavDeleteListener(FavWaterFallFragment fragment, FavBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavWaterFallFragment.deleteFav(fragment, bean.getFavId());
    }
}
