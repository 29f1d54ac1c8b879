/*
 * Shows a URL from the intent in a FragmentWebView and sets the action-bar title to a rebate
 * figure. onCreate reads "browser_type" (default 2) and clears the title. loadContent then sends a
 * Taobao TOP convert request for a shop nick (type 0) or an item id (type 1), whose listeners can
 * call showFanliRate or showFanliValue. For type 2 it uses the "fanli_str" extra as the title. It
 * then loads "url" with "posts" into the fragment. Back moves through the web history first, and
 * the refresh menu reloads the page.
 */
package com.talteto.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talteto.android.activity.base.BaseSinglePaneActivity;
import com.talteto.android.apps.R;
import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.TopParameters;

import java.text.DecimalFormat;

public class EmbededBrowser extends BaseSinglePaneActivity {
	/**
	 * 0 means a shop, 1 an item and 2 (the default) a preset title; any other value only loads the
	 * page.
	 */
	private int browserType;

	private String url;

	private String posts;

	/**
	 * A TOP client looked up by app key, which both convert requests in loadContent use.
	 */
	private TopAndroidClient apiClient = TopAndroidClient.getAndroidClientByAppKey("YOUR_TAOBAO_APP_KEY");

	/**
	 * Formats with "#.##", so 3.456 shows as "3.46" and 5.0 as "5"; zero or a negative rate shows
	 * the no-fanli text.
	 */
	static void showFanliRate(EmbededBrowser browser, double rate) {
		if (rate > 0.0) {
			browser.getSupportActionBar()
					.setTitle(browser.getString(R.string.title_fanli_rate, new DecimalFormat("#.##").format(rate)));
		} else {
			browser.getSupportActionBar().setTitle(browser.getString(R.string.fav_list_item_no_fanli));
		}
	}

	/**
	 * Multiplies by 100 and truncates to int, so 0.125 becomes 12; zero or a negative value shows
	 * the no-fanli text.
	 */
	static void showFanliValue(EmbededBrowser browser, double value) {
		if (value > 0.0) {
			browser.getSupportActionBar()
					.setTitle(browser.getString(R.string.title_fanli_value, Integer.valueOf((int) (100.0 * value))));
		} else {
			browser.getSupportActionBar().setTitle(browser.getString(R.string.fav_list_item_no_fanli));
		}
	}

	/**
	 * The TOP requests are asynchronous, so the page load below starts without waiting for the
	 * title to be set.
	 */
	public final void loadContent() {
		switch (browserType) {
		case 0:
			TopParameters params = new TopParameters();
			params.setMethod("taobao.taobaoke.widget.shops.convert");
			params.addFields("click_url", "commission_rate");
			params.addParam("seller_nicks", getIntent().getStringExtra("nick"));
			apiClient.api(params, null, new ShopConvertListener(this), true);
			break;
		case 1:
			TopParameters params2 = new TopParameters();
			params2.setMethod("taobao.taobaoke.widget.items.convert");
			params2.addFields("commission_rate");
			// A missing "iid" extra is sent as "-1".
			params2.addParam("num_iids", String.valueOf(getIntent().getLongExtra("iid", -1)));
			apiClient.api(params2, null, new ItemConvertListener(this), true);
			break;
		case 2:
			// With an empty or missing "fanli_str", the title stays the empty string set in
			// onCreate.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("fanli_str"))) {
				getSupportActionBar().setTitle(getIntent().getStringExtra("fanli_str"));
			}
			break;
		default:
			break;
		}
		url = getIntent().getStringExtra("url");
		posts = getIntent().getStringExtra("posts");
		((FragmentWebView) getFragment()).loadUrl(url, posts);
		// Set only after the page load has been started.
		initialized = true;
	}

	public final void closeBrowser(){
		finish();
	}

	@Override
	protected final Fragment createFragment() {
		return new FragmentWebView();
	}

	@Override
	public void onBackPressed() {
		// goBack returns false when there is no page to go back to, and then the activity closes.
		if (!((FragmentWebView) getFragment()).goBack()) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		browserType = getIntent().getIntExtra("browser_type", 2);
		getSupportActionBar().setTitle("");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.refresh_menu_items, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The event is still passed on to the superclass after the reload.
		if (item.getItemId() == R.id.menu_refresh) {
			((FragmentWebView) getFragment()).reload();
		}
		return super.onOptionsItemSelected(item);
	}
}
