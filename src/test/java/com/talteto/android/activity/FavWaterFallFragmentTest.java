/*
 * Checks FavWaterFallFragment as FavPageLoadTask feeds it: paging on scroll, deletion after a long
 * press, the new-discount tab's filtering and empty banner, and the retry banner when the backend
 * is down. Each test signs in "dave" on a fresh BackendServer and reaches the fragments through
 * FavActivityTest.openHome or a newly built FavActivity.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talteto.android.TestSupport;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;
import com.talteto.android.bean.FavBean;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FavWaterFallFragmentTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "dave");
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static void scrollToBottom(FavWaterFallFragment favs) {
        // Idles first so that work posted by the last load has run, then scrolls to 100000, beyond
        // any content height, which ScrollView clamps to the bottom.
        shadowOf(Looper.getMainLooper()).idle();
        ((ScrollView) favs.getView().findViewById(R.id.list_container)).scrollTo(0, 100000);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesInOnScrollAndDeletesAfterALongPress() throws Exception {
        FavWaterFallFragment favs = FavActivityTest.openHome().allFavsFragment;
        assertEquals("￥16.9", text(favs.waterfallLayout.getChildAt(0), R.id.price));
        assertEquals("3", text(favs.waterfallLayout.getChildAt(0), R.id.price_reduce));

        scrollToBottom(favs);
        // Pages hold 10, 10 and 5 items. After the second scroll curPage is 2, so
        // FavPageLoadTask.request makes its paging call for page 3, and the log checked below
        // appears.
        until(() -> favs.waterfallLayout.getCount() == 20);
        scrollToBottom(favs);
        until(() -> favs.waterfallLayout.getCount() == 25);
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("event fav_all_paging")));
        assertEquals(25, favs.waterfallLayout.getChildCount());

        favs.waterfallLayout.getChildAt(0).performLongClick();
        // button1 confirms the delete and the next item moves up; a fresh page 1 from the backend
        // starts with fav id 3024, so the delete reached the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        until(() -> favs.waterfallLayout.getCount() == 24);
        assertEquals("￥28.8", text(favs.waterfallLayout.getChildAt(0), R.id.price));
        FavBean first = (FavBean) BudouApplication.appHelper.getUserFavs(0, 1).getItems().get(0);
        assertEquals(3024, first.getFavId());
    }

    @Test
    public void theNewDiscountTabShowsOnlyNewDiscountsAndABannerWhenThereAreNone() throws Exception {
        FavActivity home = FavActivityTest.openHome();
        FavActivityTest.tab(home, 2).performClick();
        FavWaterFallFragment news = home.newDiscountFragment;
        until(() -> news.waterfallLayout.getCount() == 9);
        for (Object fav : news.waterfallLayout.getItems()) {
            // Every item shown must be cheaper now than its recorded price, which is what
            // newDiscountOnly selects.
            assertTrue(((FavBean) fav).getCurPrice() < ((FavBean) fav).getPrice());
        }

        for (Object fav : news.waterfallLayout.getItems()) {
            BudouApplication.appHelper.deleteFav(((FavBean) fav).getFavId());
        }
        // With every item deleted on the backend, reloadData gets an empty page: onSuccess shows
        // banner state 1, and onFinish hides the progress bar and shows the banner.
        news.reloadData();
        until(() -> news.banner.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.msg_no_new_discount, shadowOf(news.messageImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, news.goButton.getVisibility());
    }

    @Test
    public void aNetworkFailureShowsTheRetryBannerAndRetryLoads() throws Exception {
        BackendServer.stop();
        FavActivity home = Robolectric.buildActivity(FavActivity.class).setup().get();
        // With the backend down, the first load fails into onError, and the banner offers the
        // retry text and the network-failure image.
        until(() -> home.allFavsFragment != null && home.allFavsFragment.banner.getVisibility() == View.VISIBLE);
        FavWaterFallFragment favs = home.allFavsFragment;
        assertEquals("重试", favs.goButton.getText().toString());
        assertEquals(R.drawable.msg_network_fails, shadowOf(favs.messageImage.getDrawable()).getCreatedFromResId());

        BackendServer.start();
        // The session is stored again against the restarted server before the retry.
        TestSupport.signIn(home, "dave");
        favs.goButton.performClick();
        // The click hides the banner at once, before the reload brings back the first 10 items.
        assertEquals(View.GONE, favs.banner.getVisibility());
        until(() -> favs.waterfallLayout.getCount() == 10);
    }
}
