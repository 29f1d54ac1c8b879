package com.talteto.android.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FragmentWebViewClient extends WebViewClient
{
    final FragmentWebView fragment;

    FragmentWebViewClient(FragmentWebView fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // Needs a JavaScript interface named HTMLOUT on this WebView. The page's html markup is
        // wrapped in head tags before it is passed on.
        this.fragment.webView.loadUrl("javascript:window.HTMLOUT.onInitialized('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        this.fragment.updateNavigationButtons();
    }

    @Override
    @TargetApi(8)
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // Any SSL error cancels the load, so the page is never shown.
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // A navigation from the page: Back may now step through the web history. Returning false
        // keeps every link inside this WebView instead of handing it to another app.
        this.fragment.backPending = true;
        return false;
    }
}
