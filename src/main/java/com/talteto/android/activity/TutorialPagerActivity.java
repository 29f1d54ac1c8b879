/*
 * Shows the tutorial pages full screen with no action bar, in a ViewPager fed by
 * TutorialPagerAdapter and tied to a CirclePageIndicator. The page-change methods it implements
 * are empty, and this class does not register itself as a listener on the pager.
 */
package com.talteto.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.apps.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialPagerActivity extends BaseSherlockSubActivity implements ViewPager.OnPageChangeListener {

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.fragment_pager);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));

		CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.titles);

		// The indicator attaches to the pager itself, so it follows page changes with no code in
		// this class.
		titleIndicator.setViewPager(pager);

	}

	@Override
	public final void onPageSelected(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int position) {
	}

    @Override
    public void onResume() {
        super.onResume();
    }

}
