/*
 * Main screen with three tabs (shops, all favourites and new discounts) that TabPagerAdapter wires
 * into a TabHost and a ViewPager. The last two tabs both use FavWaterFallFragment. onCreate sets
 * up statistics, the custom action bar and the tabs, then posts FavLoadRunnable so it runs after
 * onCreate returns. onCreate does not set the fragment fields; onRestoreInstanceState fills the
 * null ones from the keys that onSaveInstanceState writes. Each onResume either sends a logged-out
 * user to LoginActivity or runs FavCountTask, whose count can reach the tab label through
 * showNewDiscountCount.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.apps.R;
import com.stats.agent.StatsAgent;

/**
 * Main activity with tabs for favourite shops, all favourites and new
 * discounts.
 * 
 */
public class FavActivity extends BaseSherlockSubActivity {
	/**
	 * Saved and restored under "fav_fragment"; it is position 1 in getFragmentAt.
	 */
	FavWaterFallFragment allFavsFragment;

	/**
	 * Saved under "fav_new_fragment" and, unlike allFavsFragment, must be put into new-discount
	 * mode.
	 */
	FavWaterFallFragment newDiscountFragment;

	/**
	 * Saved under "shop_fragment"; it is position 0 in getFragmentAt.
	 */
	ShopsFragment shopsFragment;

	TabHost tabHost;

	/**
	 * showNewDiscountCount rewrites a tab label through this adapter.
	 */
	TabPagerAdapter tabsAdapter;

	ViewPager viewPager;

	/**
	 * The tabs widget is passed as the parent only for layout parameters. With attachToRoot false,
	 * the TabHost adds the view itself.
	 */
	private View createTabIndicator(final int id) {
		TextView view = (TextView) getLayoutInflater().inflate(R.layout.tab_indicator,
				(ViewGroup) findViewById(android.R.id.tabs), false);
		view.setText(id);
		return view;
	}

	/**
	 * The positions follow the addTab order in onCreate, and any other position gives null.
	 */
	final FragmentManualLoad getFragmentAt(int position) {
		switch (position) {
		case 0:
			return shopsFragment;
		case 1:
			return allFavsFragment;
		case 2:
			return newDiscountFragment;
		default:
			return null;
		}
	}

	// shows the new discount count in red after the tab title
	static void showNewDiscountCount(FavActivity activity, int count) {
		// The count is added only when it is above zero: 5 gives label+"(5)", and 0 leaves the
		// bare label. Everything from index 3 to the end is coloured red, which with a
		// three-character label is exactly the "(5)". A title of three characters or fewer gets no
		// span.
		String title = new StringBuilder().append(activity.getString(R.string.fav_tab_new_discount))
				.append(count > 0 ? "(" + count + ")" : "").toString();
		Spannable spannable = SpannableStringBuilder.valueOf(title);
		if (title.length() > 3) {
			spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_red)), 3,
					title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		activity.tabsAdapter.setTabLabel(spannable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Statistics are started before any screen setup.
		StatsAgent.init(this);

		
		View customView = LayoutInflater.from(this).inflate(R.layout.bar_logo_budou, null);
        getSupportActionBar().setCustomView(customView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        
		setContentView(R.layout.fragment_tabs_pager);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id needs setup() before tabs are added to it.
		tabHost.setup();

		viewPager = (ViewPager) findViewById(R.id.pager);

		tabsAdapter = new TabPagerAdapter(this, this, tabHost, viewPager);
		// This order fixes the page positions that getFragmentAt and the refresh menu rely on.
		tabsAdapter.addTab(tabHost.newTabSpec(getString(R.string.fav_tab_shop)).setIndicator(
				createTabIndicator(R.string.fav_tab_shop)), ShopsFragment.class);

		tabsAdapter.addTab(tabHost.newTabSpec(getString(R.string.fav_tab_all)).setIndicator(
				createTabIndicator(R.string.fav_tab_all)), FavWaterFallFragment.class);

		tabsAdapter.addTab(tabHost.newTabSpec(getString(R.string.fav_tab_new_discount)).setIndicator(
				createTabIndicator(R.string.fav_tab_new_discount)), FavWaterFallFragment.class);

		// Posting defers FavLoadRunnable until the message loop runs again, after onCreate and its
		// setup have finished.
		new Handler().post(new FavLoadRunnable(this));

		initialized = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.option_menu_items, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opening options consumes the event, so the superclass is not called.
		if (item.getItemId() == R.id.menu_option) {
			Intent intent = new Intent(this, OptionActivity.class);
			startActivity(intent);
			return true;
		}

		if (item.getItemId() == R.id.menu_refresh) {
			// refresh current fragment
			int position = viewPager.getCurrentItem();
			// Reloads whichever tab page is showing at the moment of the click.
			getFragmentAt(position).reloadData();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Only fields that are still null are filled, so fragments already held are kept.
		if (shopsFragment == null) {
			shopsFragment = (ShopsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "shop_fragment");
		}

		if (allFavsFragment == null) {
			allFavsFragment = (FavWaterFallFragment) getSupportFragmentManager().getFragment(savedInstanceState,
					"fav_fragment");
		}

		if (newDiscountFragment == null) {
			newDiscountFragment = (FavWaterFallFragment) getSupportFragmentManager().getFragment(savedInstanceState,
					"fav_new_fragment");
			// The new-discount flag is a plain field on the fragment, so it is set again after
			// restore. State saved before the tab was made holds no fragment for it.
			if (newDiscountFragment != null) {
				newDiscountFragment.setNewDiscountMode();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Checked on every resume, so logging out elsewhere sends the user to LoginActivity when
		// they come back. Otherwise the count task runs again each time.
		if (!SessionStore.isLoggedIn(this)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			new FavCountTask(this, this).execute();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only non-null fragments are stored, under the same keys that onRestoreInstanceState
		// reads.
		if (shopsFragment != null) {
			getSupportFragmentManager().putFragment(outState, "shop_fragment", shopsFragment);
		}

		if (allFavsFragment != null) {
			getSupportFragmentManager().putFragment(outState, "fav_fragment", allFavsFragment);
		}
		if (newDiscountFragment != null) {
			getSupportFragmentManager().putFragment(outState, "fav_new_fragment", newDiscountFragment);
		}
	}

}
