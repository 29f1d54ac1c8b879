/*
 * Checks ProductPagerActivity as opened from FavActivity's waterfall. It covers the page for the
 * tapped favourite, loading more pages as the user pages on, the order and shop buttons that open
 * EmbededBrowser with post data, and the price-trend dialog. Setup starts BackendServer and signs
 * in "erin", whose uid and verify code appear inside the expected post strings. The shared path is
 * open(), which taps an item, passes the started intent through a Parcel and builds the pager from
 * the result.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talteto.android.TestSupport;
import com.talteto.android.activity.widget.CustomAlertDialog;
import com.talteto.android.apps.R;
import com.talteto.android.bean.LoginInfo;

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
public class ProductPagerActivityTest {
    private LoginInfo login;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        login = TestSupport.signIn(RuntimeEnvironment.getApplication(), "erin");
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Taps the waterfall's item and opens the pager with the intent it started, parcelled as on a device. */
    private static ProductPagerActivity open(FavActivity home, FavWaterFallFragment favs, int index) {
        favs.waterfallLayout.getChildAt(index).performClick();
        // Writing the intent out and reading it back passes its extras through the same
        // serialization a device uses between activities.
        Parcel parcel = Parcel.obtain();
        shadowOf(home).getNextStartedActivity().writeToParcel(parcel, 0);
        // The read position must return to the start after writing, or createFromParcel would
        // begin at the end of the data.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(ProductPagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProductPagerActivity.class, intent).setup().get();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFavouriteLoadsMorePagesGoesShoppingAndChartsThePrice() throws Exception {
        FavActivity home = FavActivityTest.openHome();
        ProductPagerActivity pager = open(home, home.allFavsFragment, 9);
        // Opening the pager also starts ViewTutorial, because the tutorial has not been dismissed
        // in this test.
        assertEquals(ViewTutorial.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, pager.pager.getCurrentItem());
        // instantiateItem returns the fragment for position 9, whose view holds that favourite's
        // title and prices.
        View page = ((ProductFragment) pager.pagerAdapter.instantiateItem(pager.pager, 9)).getView();
        assertEquals("婴儿纯棉连体衣 三件套", text(page, R.id.tv_title));
        assertEquals("￥89", text(page, R.id.tv_curprice));
        assertEquals("30", text(page, R.id.tv_reduceprice));

        // The tapped item was the last of the first ten, so the pager loads the next page in the
        // background and the adapter grows to 20.
        until(() -> pager.pagerAdapter.getCount() == 20);
        assertEquals("儿童卡通雨衣", pager.categories.get(10).getTitle());

        page.findViewById(R.id.btn_order).performClick();
        Intent browser = shadowOf(pager).getNextStartedActivity();
        assertEquals(EmbededBrowser.class.getName(), browser.getComponent().getClassName());
        // browser_type 1 is the order path. The posts extra carries the user's id and verify code
        // plus the item URL, escaped several times over so each '%' shows up as a run of '25's,
        // and the URL's id matches iid.
        assertEquals(1, browser.getIntExtra("browser_type", -1));
        assertEquals(520000000110L, browser.getLongExtra("iid", 0));
        assertEquals(89.0, browser.getDoubleExtra("price", 0), 0);
        assertEquals("u_id=" + login.uid + "&verify_code=" + login.verifyCode + "&url=http%2525253A%2525252F%2525252F"
                + "item.shop.example%2525252Fitem.htm%2525253Fid%2525253D520000000110%25252526dn%2525253D2"
                + "%25252526from%2525253Dcang", browser.getStringExtra("posts"));

        RoboMenu menu = new RoboMenu(pager);
        // RoboMenu lets the test create the options menu and select the price-track item without a
        // real action bar.
        pager.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        pager.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_price_track));
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        // Any of the chart's TextViews leads to the dialog's root view, from which the three price
        // labels are read.
        View chart = ShadowDialog.getLatestDialog().findViewById(R.id.max).getRootView();
        assertEquals("最高价：￥127.00", text(chart, R.id.max));
        assertEquals("最低价：￥89.00", text(chart, R.id.min));
        assertEquals("收藏时价格：￥89.00", text(chart, R.id.fav));

        // Moving to index 19, the last loaded page, triggers the next load and brings the count to
        // 25.
        pager.pager.setCurrentItem(19);
        until(() -> pager.pagerAdapter.getCount() == 25);
        // pages 2 and 3, and the price trend
        assertEquals(3, TestSupport.progressDialogsShown(pager));
        assertShopTitle(pager, 19, "暂无返利");
        assertShopTitle(pager, 24, "最高返利：5.5%");
    }

    /** Goes to the shop from a shop favourite: the browser shows its rebate text as the title. */
    private static void assertShopTitle(ProductPagerActivity pager, int index, String fanli) {
        // browser_type 2 is the shop path. fanli_str becomes the browser's action bar title, which
        // the helper confirms by building EmbededBrowser from that same intent.
        pager.pager.setCurrentItem(index);
        View page = ((ProductFragment) pager.pagerAdapter.instantiateItem(pager.pager, index)).getView();
        page.findViewById(R.id.btn_order).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("browser_type", -1));
        assertEquals(fanli, intent.getStringExtra("fanli_str"));
        EmbededBrowser browser = Robolectric.buildActivity(EmbededBrowser.class, intent).setup().get();
        assertEquals(fanli, browser.getSupportActionBar().getTitle());
    }

    @Test
    public void fromTheNewDiscountTabPagesOnlyNewDiscountsAndTheTutorialShowsOnce() throws Exception {
        ViewTutorial tutorial = Robolectric.buildActivity(ViewTutorial.class).setup().get();
        // Clicking the tutorial's root dismisses it, after which opening the pager starts no
        // tutorial.
        tutorial.findViewById(R.id.root).performClick();

        FavActivity home = FavActivityTest.openHome();
        // Tab 2 lists new discounts, and its first page holds nine items.
        FavActivityTest.tab(home, 2).performClick();
        until(() -> home.newDiscountFragment.waterfallLayout.getCount() == 9);
        ProductPagerActivity pager = open(home, home.newDiscountFragment, 8);
        assertNull(shadowOf(pager).getNextStartedActivity());
        // curPage reaching 2 shows that the next-page request has finished. The count staying at 9
        // shows it added nothing, so paging from this tab stays within new discounts.
        until(() -> pager.curPage == 2);
        assertEquals(9, pager.pagerAdapter.getCount());
    }
}
