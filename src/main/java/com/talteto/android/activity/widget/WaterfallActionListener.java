package com.talteto.android.activity.widget;

import com.talteto.android.bean.FavBean;

/**
 * Receives click callbacks for the items of a WaterfallLayout.
 */
public interface WaterfallActionListener {

    /**
     * Receives the bean for the item that was long-pressed.
     */
    void onFavLongClick(FavBean fav);

    /**
     * Receives the item position from both click listener classes.
     */
    void onPositionClick(int position);
}
