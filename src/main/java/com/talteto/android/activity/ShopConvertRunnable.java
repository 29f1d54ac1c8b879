/*
 * Computes the displayed rate from the first shop on the UI thread and passes it to
 * EmbededBrowser.showFanliRate.
 */
package com.talteto.android.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class ShopConvertRunnable implements Runnable {
    final ShopConvertListener listener;
    final JSONObject shop;
    ShopConvertRunnable(ShopConvertListener l, JSONObject jsonobject) {
        listener = l;
        shop = jsonobject;
    }

    @Override
    public final void run() {
        double commission = 0d;
        try {
            // Unlike the item path there is no division by 10000, e.g. a rate of 5 gives 2.25; a
            // missing rate leaves 0.
            commission = shop.getDouble("commission_rate") * 0.45d;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EmbededBrowser.showFanliRate(listener.browser, commission);
    }
}
