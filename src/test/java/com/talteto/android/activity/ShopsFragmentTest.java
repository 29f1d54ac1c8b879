/*
 * Exercises the shops tab of FavActivity. It checks the list of shops with level icons drawn as
 * ImageSpans, opening a shop in EmbededBrowser with redirect post data, and the empty view that
 * offers retry after a network failure and a site link once data has loaded. Setup signs in
 * "carol" against BackendServer, and the expected post string embeds that login's uid and verify
 * code.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talteto.android.TestSupport;
import com.talteto.android.apps.R;
import com.talteto.android.bean.LoginInfo;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopsFragmentTest {
    private LoginInfo login;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        login = TestSupport.signIn(RuntimeEnvironment.getApplication(), "carol");
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static ImageSpan[] levelIcons(ListView list, int row) {
        // A row's level is read from the spans in its repu text: the number of spans is the level
        // count, and the first span's drawable resource shows the tier.
        TextView level = list.getChildAt(row).findViewById(R.id.repu);
        return ((Spanned) level.getText()).getSpans(0, level.length(), ImageSpan.class);
    }

    @Test
    public void listsTheShopsWithTheirLevelsAndOpensOneThroughTheRebateRedirect() throws Exception {
        FavActivity home = FavActivityTest.openHome();
        FavActivityTest.tab(home, 0).performClick();
        ListView list = home.shopsFragment.getView().findViewById(android.R.id.list);
        // The adapter holds six shops but only four rows are laid out, so the row checks stay
        // within rows 0 to 3.
        until(() -> list.getAdapter().getCount() == 6 && list.getChildCount() == 4);
        assertEquals("青禾家居旗舰店", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(4, levelIcons(list, 0).length);
        assertEquals(R.drawable.ico_taobao_heart, shadowOf(levelIcons(list, 0)[0].getDrawable()).getCreatedFromResId());
        assertEquals(3, levelIcons(list, 1).length);
        assertEquals(R.drawable.ico_taobao_diamond, shadowOf(levelIcons(list, 1)[0].getDrawable()).getCreatedFromResId());
        assertEquals(2, levelIcons(list, 2).length);
        assertEquals(R.drawable.ico_taobao_crown, shadowOf(levelIcons(list, 2)[0].getDrawable()).getCreatedFromResId());
        assertEquals(2, levelIcons(list, 3).length);
        assertEquals(R.drawable.ico_taobao_gold_crown, shadowOf(levelIcons(list, 3)[0].getDrawable()).getCreatedFromResId());

        // Clicking row 0 starts the browser in type 0 with the shop's nick, aimed at the gourl
        // endpoint. The shop URL travels inside posts, escaped repeatedly.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(EmbededBrowser.class.getName(), browser.getComponent().getClassName());
        assertEquals(0, browser.getIntExtra("browser_type", -1));
        assertEquals("qinghe_home", browser.getStringExtra("nick"));
        assertTrue(browser.getStringExtra("url").endsWith("/Api/user/gourl"));
        assertEquals("u_id=" + login.uid + "&verify_code=" + login.verifyCode + "&url=http%2525253A%2525252F%2525252F"
                + "store.shop.example%2525252Fqinghe_home%2525253Ffrom%2525253Dcang", browser.getStringExtra("posts"));
    }

    @Test
    public void aNetworkFailureShowsTheRetryBannerAndRetryLoads() throws Exception {
        FavActivity home = FavActivityTest.openHome();
        // Stopping the server before the tab's first load makes that load fail, which brings up
        // the empty view, the network-failure banner and the retry label.
        BackendServer.stop();
        FavActivityTest.tab(home, 0).performClick();
        View shops = home.shopsFragment.getView();
        Button retry = shops.findViewById(R.id.btn_go);
        until(() -> retry.getText().toString().equals("重试"));
        assertEquals(View.VISIBLE, shops.findViewById(R.id.emptyView).getVisibility());
        ImageView banner = shops.findViewById(R.id.iv_msg);
        assertEquals(R.drawable.msg_network_fails, shadowOf(banner.getDrawable()).getCreatedFromResId());

        BackendServer.start();
        // The restart is followed by a fresh sign-in before retry is pressed, so the retried load
        // runs with a current session.
        TestSupport.signIn(home, "carol");
        retry.performClick();
        ListView list = shops.findViewById(android.R.id.list);
        until(() -> list.getAdapter().getCount() == 6);
        // Once loaded, the progress bar hides and the same button turns into a site link, whose
        // click opens the website's URL.
        assertEquals(View.GONE, shops.findViewById(R.id.rectangleProgressBar).getVisibility());
        assertEquals("去网站看看", retry.getText().toString());
        retry.performClick();
        assertEquals("http://www.shop.example", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
