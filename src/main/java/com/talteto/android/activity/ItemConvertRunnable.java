/*
 * Carries the commission computed by ItemConvertListener onto the UI thread and passes it with the
 * listener's browser to EmbededBrowser.showFanliValue.
 */
package com.talteto.android.activity;

final class ItemConvertRunnable implements Runnable {
    final ItemConvertListener listener;
    final double commission;
    ItemConvertRunnable(ItemConvertListener l, double c) {
        listener = l;
        commission = c;
    }
    @Override
    public final void run() {
        EmbededBrowser.showFanliValue(listener.browser, commission);
        
    }
}
