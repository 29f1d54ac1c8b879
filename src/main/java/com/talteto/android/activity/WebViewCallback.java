/*
 * Callback implementation that only holds its FragmentWebView and defines no methods of its own.
 */
package com.talteto.android.activity;

import com.talteto.android.util.Callback;

final class WebViewCallback implements Callback {
    final FragmentWebView view;

    WebViewCallback(FragmentWebView view) {
        this.view = view;
    }
}
