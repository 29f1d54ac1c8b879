/*
 * Pages through a list of favorited products, one page per FavBean, through FavPagerAdapter. The
 * intent supplies the products, the starting index, the current and total page counts and an isnew
 * flag. Selecting a page near the end of the loaded items starts a ProductListLoadTask. The
 * price-track menu item either shows the chart dialog built from dataset and priceStats, or first
 * starts a PriceTrackTask for the current page's URL. The chart's dataset and renderers are built
 * in onCreate and are saved and restored with the instance state.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.b.a.a;
import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.activity.widget.AlertDialogBuilder;
import com.talteto.android.apps.R;
import com.talteto.android.bean.FavBean;
import com.talteto.android.bean.PriceInfo;

import java.util.ArrayList;

import org.achartengine.b_2;

public class ProductPagerActivity extends BaseSherlockSubActivity implements ViewPager.OnPageChangeListener {
	int index;
	ViewPager pager;
	FavPagerAdapter pagerAdapter;
	ArrayList<FavBean> categories;
	protected int curPage = 0;
	protected int totalPages = 0;
	b_2 chartView;
	org.achartengine.b.b dataset = new org.achartengine.b.b();
	org.achartengine.c.d renderer = new org.achartengine.c.d();
	org.achartengine.b.c currentSeries;
	private org.achartengine.c.f currentRenderer;
	PriceInfo priceStats;
	boolean isNew;
	private ApiTask loadTask;

	/**
	 * Reads priceStats, so it must be set before this is called; onPageSelected clears it. Nothing
	 * is built once the activity is finishing.
	 */
	final void showPriceTrackDialog() {
		if (!isFinishing()) {
			LayoutInflater inflater = LayoutInflater.from(this);
			LinearLayout priceView = (LinearLayout) inflater.inflate(R.layout.dialog_price_track, null);
			chartView = org.achartengine.a_2.a(this, dataset, renderer);
			chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ProductLayoutListener(this));
			priceView.addView(chartView);
			TextView textView;
			textView = (TextView) priceView.findViewById(R.id.max);
			textView.setText(getString(R.string.product_detail_price_max, priceStats.getMax()));
			textView = (TextView) priceView.findViewById(R.id.min);
			textView.setText(getString(R.string.product_detail_price_min, priceStats.getMin()));
			textView = (TextView) priceView.findViewById(R.id.fav);
			textView.setText(getString(R.string.product_detail_price_fav, priceStats.getPrice()));
			a.a(this, "price_track");
			new AlertDialogBuilder(this).setView(priceView).create();
		}
	}

	@Override
	public final void onPageSelected(final int index) {
		dataset.b(currentSeries);
		priceStats = null;

		// Loading starts when index is within two of curPage * 10. With curPage 3, index 28 gives
		// 30 - 28 = 2 and loads, while index 27 gives 3 and does not. A task that is still RUNNING
		// blocks another, so quick swipes run at most one load at a time.
		if (curPage * 10 - index <= 2
				&& (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			loadTask = new ProductListLoadTask(this, this);
			loadTask.execute();
		}
		a.a(this, "fav_details");
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pager);
		// The intent must carry extras. Missing int extras default to 0 and isnew defaults to
		// false.
		categories = getIntent().getExtras().<FavBean> getParcelableArrayList("categories");
		index = getIntent().getExtras().getInt("index", 0);
		curPage = getIntent().getExtras().getInt("curpage", 0);
		totalPages = getIntent().getExtras().getInt("totalpage", 0);
		isNew = getIntent().getBooleanExtra("isnew", false);

		renderer.h();
		renderer.f();
		renderer.n(Color.WHITE);
		renderer.S();
		renderer.c();
		renderer.l();
		renderer.x();
		renderer.al();
		renderer.q();
		renderer.a(Align.CENTER);
		renderer.r(getResources().getColor(R.color.text_color_grey_dark));
		renderer.s(getResources().getColor(R.color.text_color_grey_dark));
		renderer.b(Align.RIGHT);
		renderer.b(getResources().getColor(R.color.text_color_green_dark));
		renderer.c(getResources().getColor(R.color.text_color_grey_dark));
		// The single series renderer is kept in currentRenderer so that it is saved with the
		// instance state.
		org.achartengine.c.f seriesRenderer = new org.achartengine.c.f();
		renderer.a(seriesRenderer);
		seriesRenderer.a(org.achartengine.a.d.CIRCLE);
		seriesRenderer.a(getResources().getColor(R.color.text_color_green));
		seriesRenderer.i();
		seriesRenderer.k();
		currentRenderer = seriesRenderer;
		renderer.N();
		renderer.ab();
		renderer.C();
		renderer.J();

		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new FavPagerAdapter(getSupportFragmentManager(), this, categories);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// The runnable is queued on this thread's looper, so it runs after onCreate returns and
		// the pager already has its adapter.
		new Handler().post(new ProductPagerRunnable(this));
		initialized = true;
		SharedPreferences preferences = getSharedPreferences("com.talteto.android.userdata", MODE_PRIVATE);
		// The tutorial opens while tutorial_shown is false in com.talteto.android.userdata. This
		// activity never writes that flag.
		if (!preferences.getBoolean("tutorial_shown", false)) {
			startActivity(new Intent(this, ViewTutorial.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getSherlock().getMenuInflater();
		menuInflater.inflate(R.menu.product_menu_items, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
		boolean retval = true;
		switch (menuItem.getItemId()) {
		case R.id.menu_price_track:
			// When dataset.b() returns a non-empty array, the dialog is shown at once. Otherwise a
			// PriceTrackTask is started for the URL of the FavBean on the current page.
			if (dataset.b().length > 0) {
				showPriceTrackDialog();
			} else {
				PriceTrackTask priceTrackTask = new PriceTrackTask(this, this, ((FavBean) categories.get(pager.getCurrentItem())).getUrl());
				priceTrackTask.execute();
			}
			break;
		default:
			retval = super.onMenuItemSelected(featureId, menuItem);
		}
		return retval;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// This runs after onCreate, so the saved objects replace the ones built there. The keys
		// must match those used in onSaveInstanceState.
		dataset = (org.achartengine.b.b) savedState.getSerializable("dataset");
		renderer = (org.achartengine.c.d) savedState.getSerializable("renderer");
		currentSeries = (org.achartengine.b.c) savedState.getSerializable("current_series");
		currentRenderer = (org.achartengine.c.f) savedState.getSerializable("current_renderer");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", renderer);
		outState.putSerializable("current_series", currentSeries);
		outState.putSerializable("current_renderer", currentRenderer);
	}

}
