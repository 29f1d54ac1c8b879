/*
 * Keeps a TabHost and a ViewPager in step for the favourites activity and supplies the pager's
 * fragments. The constructor registers this object as the pager's adapter and as listener on both
 * widgets. addTab records a TabInfo and grows the page count. A tab change moves the pager, and a
 * page swipe moves the tab and starts the selected fragment's data load. Fragments are created by
 * position and stored in fields of the activity.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.talteto.android.apps.R;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * Holds one TabInfo per added tab; only its size is read here, as the page count.
     */
    private final ArrayList tabs;
    final FavActivity activity;

    public TabPagerAdapter(FavActivity favActivity, FragmentActivity fragmentActivity, TabHost tabHost, ViewPager viewPager) {
        super(fragmentActivity.getSupportFragmentManager());
        this.tabs = new ArrayList();
        this.activity = favActivity;
        this.context = fragmentActivity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public final void setTabLabel(Spannable text) {
        // Requires the tab widget to have at least three children; index 2 is the position that
        // getItem builds in new-discount mode.
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_label);
        tv.setText(text);
    }

    public final void addTab(TabHost.TabSpec tabSpec, Class cls) {
        tabSpec.setContent(new TabContentFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, cls);
        tabs.add(info);
        tabHost.addTab(tabSpec);
        // Notifying keeps getCount in step with the tabs list, so the pager can show the page just
        // added.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return tabs.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Position 0 is a ShopsFragment, 1 is the full favourites waterfall and 2 is a waterfall
        // switched to new-discount mode. Each new instance is also stored on the activity.
        // Positions above 2 return null.
        FragmentManualLoad fragment = null;
        switch (position) {
            case 0 :
                fragment = new ShopsFragment();
                activity.shopsFragment = (ShopsFragment) fragment;
                break;
            case 1 :
                fragment = new FavWaterFallFragment();
                activity.allFavsFragment = (FavWaterFallFragment) fragment;
                break;
            case 2 :
                activity.newDiscountFragment = new FavWaterFallFragment();
                activity.newDiscountFragment.setNewDiscountMode();
                fragment = activity.newDiscountFragment;
                break;
        }
        return fragment;
    }

    @Override
    public final void onTabChanged(String tabId) {
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // block focus changes on the tab widget while switching tabs
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
        // Data loads only when a page is selected, and loadData is called on every selection. For
        // position 2 the activity's new-discount count is also reset to 0, but only once that
        // fragment exists.
        if (activity.getFragmentAt(position) != null) {
            activity.getFragmentAt(position).loadData();
            if (position == 2) {
                FavActivity.showNewDiscountCount(activity, 0);
            }
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    }
}
