/*
 * Checks EmbededBrowser as Navigator opens it: the POST of the given URL and data into the
 * WebView, the action-bar title built from the rebate the backend reports, the refresh menu item,
 * and back navigation through the history. PostingWebView replaces Robolectric's WebView shadow
 * for the whole class so that postUrl records its arguments. open builds a plain Activity, lets a
 * Navigator start the browser from it, and builds EmbededBrowser from the captured Intent, so the
 * browser sees exactly the extras Navigator set.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Window;
import android.webkit.WebView;

import com.talteto.android.apps.R;
import com.talteto.android.util.Navigator;

import backend.BackendServer;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EmbededBrowserTest.PostingWebView.class)
public class EmbededBrowserTest {
    private static final String REDIRECT = "https://fun.rebate.example/Api/user/gourl";

    /** Robolectric's WebView shadow drops postUrl: keep what was posted. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // new String uses the platform default charset; the posted data here is ASCII, so it
            // compares equal.
            postedData = new String(postData);
        }
    }

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Opens the browser as Navigator does from a screen of the app. */
    private static EmbededBrowser open(Consumer<Navigator> navigation) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        navigation.accept(Navigator.create(screen));
        return Robolectric.buildActivity(EmbededBrowser.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private static String title(EmbededBrowser browser) {
        // String.valueOf turns a null title into "null", so until keeps polling instead of
        // throwing.
        return String.valueOf(browser.getSupportActionBar().getTitle());
    }

    @Test
    public void postsTheShopTitlesItsRateRefreshesAndGoesBackThroughTheHistory() throws Exception {
        EmbededBrowser browser = open(navigator -> navigator.openBrowser("beian_digital", REDIRECT, "u_id=7&url=x"));
        // getFragment is cast to FragmentWebView to reach its webView field; Shadow.extract then
        // returns the PostingWebView bound to that view.
        WebView web = ((FragmentWebView) browser.getFragment()).webView;
        PostingWebView shadow = Shadow.extract(web);
        assertEquals(REDIRECT, shadow.postedUrl);
        assertEquals("u_id=7&url=x", shadow.postedData);
        until(() -> title(browser).equals("返利0.9%"));

        RoboMenu menu = new RoboMenu(browser);
        // onCreatePanelMenu fills the RoboMenu with the browser's own items, so findItem returns
        // the real refresh item.
        browser.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        browser.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_refresh));
        assertEquals(1, shadow.getReloadInvocations());

        shadow.pushEntryToHistory("http://store.shop.example/beian_digital?from=cang");
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://item.shop.example/item.htm?id=1");
        shadow.pushEntryToHistory("http://item.shop.example/item.htm?id=1");
        // With two history entries, the first back press calls goBack once and keeps the activity,
        // and the second back press finishes it.
        browser.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void titlesAnItemByItsRebateValueAndOtherwiseByTheGivenText() throws Exception {
        EmbededBrowser item = open(navigator -> navigator.openItemWithPrice(REDIRECT, "婴儿纯棉连体衣", "u_id=7", 520000000110L, 89.0));
        until(() -> title(item).equals("返利320"));

        EmbededBrowser shop = open(navigator -> navigator.openItem(REDIRECT, "最高返利：5.5%", "u_id=7", 0L));
        // openItem with this text shows it as the title at once, with no wait, unlike the other
        // two, whose titles come back from the backend.
        assertEquals("最高返利：5.5%", title(shop));

        EmbededBrowser unknown = open(navigator -> navigator.openBrowser("no_such_shop", REDIRECT, null));
        until(() -> title(unknown).equals("暂无返利"));
    }
}
