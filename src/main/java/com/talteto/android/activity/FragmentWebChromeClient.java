/*
 * Mirrors WebView load progress into the fragment's progress bar, hiding the bar once progress
 * reaches 100.
 */
package com.talteto.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FragmentWebChromeClient extends WebChromeClient
{
    final FragmentWebView fragment;

    FragmentWebChromeClient(FragmentWebView fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress)
    {
        // getActivity() is null once the fragment is detached, so progress updates arriving then
        // are ignored.
        if (this.fragment.getActivity() != null)
        {
            this.fragment.progressBar.setProgress(progress);
            this.fragment.progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
