/*
 * Checks FavActivity after TestSupport.signIn has stored a session for "bob" on BackendServer. It
 * covers the three tabs, the count in the third tab, a restore from saved state, the options menu
 * and the quit dialog on the back key. openHome and tab are package-visible statics so that
 * FavWaterFallFragmentTest can reuse them. Every wait goes through until, because the pages and
 * the count come from ApiTasks whose results arrive on the main looper.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.talteto.android.TestSupport;
import com.talteto.android.apps.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "bob");
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Signed in, FavActivity opens on the all-favourites tab with its first page loaded. */
    static FavActivity openHome() throws InterruptedException {
        FavActivity home = Robolectric.buildActivity(FavActivity.class).setup().get();
        // The null check keeps the condition from throwing before the fragment field is set; a
        // count above 0 means the first page has arrived.
        until(() -> home.allFavsFragment != null && home.allFavsFragment.waterfallLayout.getCount() > 0);
        return home;
    }

    static TextView tab(FavActivity home, int index) {
        // The tab indicators are the TabWidget's children, which the RealTabHost shadow keeps
        // there, and they are TextViews.
        return (TextView) home.tabHost.getTabWidget().getChildAt(index);
    }

    @Test
    public void opensOnAllFavouritesAndCountsTheNewDiscountsInTheThirdTab() throws Exception {
        FavActivity home = openHome();
        assertEquals(3, home.tabHost.getTabWidget().getTabCount());
        assertEquals("收藏店铺", tab(home, 0).getText().toString());
        // The pager starts at item 1, the middle tab, even though tab 0 is listed first.
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(10, home.allFavsFragment.waterfallLayout.getChildCount());

        TextView newTab = tab(home, 2);
        // The count comes from FavCountTask through showNewDiscountCount, so it is awaited rather
        // than read at once.
        until(() -> newTab.getText().toString().equals("降价了(9)"));
        ForegroundColorSpan[] red = ((Spanned) newTab.getText()).getSpans(0, 6, ForegroundColorSpan.class);
        assertEquals(home.getResources().getColor(R.color.text_color_red), red[0].getForegroundColor());
        // Only the count is red: the span starts at index 3, right after the three-character
        // label.
        assertEquals(3, ((Spanned) newTab.getText()).getSpanStart(red[0]));

        newTab.performClick();
        assertEquals(2, home.viewPager.getCurrentItem());
        // Selecting the tab takes the count out of its label.
        assertEquals("降价了", newTab.getText().toString());
    }

    @Test
    public void recreatedFromStateSavedBeforeItsTabsWereMadeOpensAsUsual() throws Exception {
        FavActivity home = Robolectric.buildActivity(FavActivity.class).setup(new Bundle()).get();
        // setup with an empty Bundle runs onCreate as a restore; the first page and both fragments
        // must still come up.
        until(() -> home.allFavsFragment != null && home.allFavsFragment.waterfallLayout.getCount() == 10);
        assertTrue(home.newDiscountFragment.newDiscountOnly);
    }

    @Test
    public void optionsOpenTheOptionScreenAndBackAsksBeforeQuitting() throws Exception {
        FavActivity home = openHome();
        RoboMenu menu = new RoboMenu(home);
        home.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_option));
        assertEquals(OptionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // refresh reloads the current tab from its first page
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_refresh));
        // The list is cleared at once, before the reload returns the first page's 10 items.
        assertEquals(0, home.allFavsFragment.waterfallLayout.getCount());
        until(() -> home.allFavsFragment.waterfallLayout.getCount() == 10);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        // Idling runs what the click posted to the main looper before the dialog and the activity
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals("确定要退出吗？", question.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
