/*
 * Posted when the shop conversion reply cannot be parsed; shows a zero rate in the browser on the
 * UI thread.
 */
package com.talteto.android.activity;

final class ShopConvertFailRunnable implements Runnable {
    final ShopConvertListener listener;
    ShopConvertFailRunnable(ShopConvertListener listener) { this.listener = listener; }

    @Override
    public final void run() {
        EmbededBrowser.showFanliRate(listener.browser, 0d);
    }
}
