/*
 * Supplies the tutorial pager with three fragments, each built by FragmentTutorial.newInstance
 * from its page position.
 */
package com.talteto.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * <p>
 * The adapter for the pages of the tutorial.
 * </p>
 * 
 */
public final class TutorialPagerAdapter extends FragmentPagerAdapter {

	/**
	 * @see FragmentPagerAdapter#FragmentPagerAdapter(android.support.v4.app.FragmentManager)
	 */
	public TutorialPagerAdapter(FragmentManager manager) {
		super(manager);
	}

    @Override
	public final int getCount() {
        return 3;
    }

    @Override
	public final Fragment getItem(int position) {
        // Positions run from 0 to 2, matching the fixed count of 3 in getCount.
        return FragmentTutorial.newInstance(position);
    }
}
