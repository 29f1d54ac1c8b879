/*
 * Hosts a WebView inside a fragment, with back, forward and refresh buttons and a JavaScript
 * bridge. onCreateView sets up the view and gives this fragment to WebViewCallback,
 * FragmentWebViewClient and FragmentWebChromeClient, which can reach its package-visible fields.
 * onActivityCreated then asks the host EmbededBrowser to load content. It runs after onCreateView,
 * so loadUrl always has a WebView to use. loadUrl clears backPending, and goBack navigates only
 * while it is set. onDestroy releases the WebView.
 */
package com.talteto.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talteto.android.apps.R;
import com.talteto.android.util.ListenerHolder;

import org.apache.http.util.EncodingUtils;

public class FragmentWebView extends Fragment implements View.OnClickListener {
	ProgressBar progressBar;
	WebView webView;
	ImageButton backButton;
	ImageButton forwardButton;
	private ImageButton refreshButton;
	boolean backPending;

	// Enables the navigation buttons according to the web view's history
	void updateNavigationButtons() {
		backButton.setEnabled(webView.canGoBack());
		forwardButton.setEnabled(webView.canGoForward());
	}

	/**
	 * Non-empty postData sends a POST whose body is the bytes of postData. Null or empty postData
	 * falls back to a plain GET of url. Each new load clears backPending.
	 */
	public final void loadUrl(String url, String postData) {
		if (!TextUtils.isEmpty(postData)) {
			webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
		} else {
			webView.loadUrl(url);
		}
		backPending = false;
	}

	/**
	 * Returns true only when it actually navigated, which needs both history to go back to and
	 * backPending set. Otherwise the caller is left to handle the back press itself.
	 */
	public final boolean goBack() {
		boolean back = false;
		if (webView.canGoBack() && backPending) {
			webView.goBack();
			back = true;
		}
		return back;
	}

	public final void reload() {
		webView.reload();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Because of this cast, the fragment can only be hosted by an EmbededBrowser; any other
		// activity throws ClassCastException here.
		EmbededBrowser activity = (EmbededBrowser) getActivity();
		activity.loadContent();
	}

	@Override
	public void onClick(View v) {
		// Back and forward move only when the history allows it, so a tap in a direction with no
		// history does nothing.
		switch (v.getId()) {
		case R.id.back:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.forward:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.refresh:
			webView.reload();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.webview, null);

		webView = (WebView) rootView.findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		ListenerHolder jsInterface = new ListenerHolder(getActivity());
		WebViewCallback callback = new WebViewCallback(this);
		jsInterface.setListener(callback);
		// Page scripts see the ListenerHolder under the name HTMLOUT, and it passes their calls on
		// to the WebViewCallback that holds this fragment.
		webView.addJavascriptInterface(jsInterface, "HTMLOUT");
		webView.setWebViewClient(new FragmentWebViewClient(this));
		webView.setWebChromeClient(new FragmentWebChromeClient(this));
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		View toolbar = rootView.findViewById(R.id.toolbar);
		// The toolbar starts hidden, but its buttons are still wired, so they work if it is shown
		// later.
		toolbar.setVisibility(View.GONE);
		backButton = (ImageButton) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		forwardButton = (ImageButton) rootView.findViewById(R.id.forward);
		forwardButton.setOnClickListener(this);
		refreshButton = (ImageButton) rootView.findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView is null if the view was never created, and destroy is skipped in that case.
		if (webView != null) {
			webView.destroy();
		}
	}

}
