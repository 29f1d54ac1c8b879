/*
 * Opens OptionActivity against BackendServer and works through its settings list by row position.
 * The rows cover the version check with its update dialog, the up-to-date and network-error
 * outcomes, clearing the image caches, and logout with cancel and confirm. Every test clicks rows
 * on the list captured in setup, so the row order checked in the first test is what the others
 * rely on.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.image.cache.UilBridge;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talteto.android.TestSupport;
import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.widget.CustomAlertDialog;
import com.talteto.android.apps.R;

import backend.BackendServer;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    private OptionActivity options;
    private ListView list;

    @Before
    public void open() throws Exception {
        BackendServer.start();
        options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        list = (ListView) options.findViewById(android.R.id.list);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void showsTheFiveRowsAndOffersTheNewerVersionForDownload() throws Exception {
        String[] rows = {"检查更新", "清除缓存", "意见反馈", "关于", "退出登录"};
        // The list lays out exactly five children, each with its label in text1, in this order.
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText());
        }

        // Row 0 checks for updates, and the server reports a newer version than the installed one,
        // so the custom alert appears.
        shadowOf(list).performItemClick(0);
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本可以更新", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.findViewById(R.id.button1).performClick();
        // button1 confirms the update; idling the main looper lets the dialog dismiss and the
        // download intent start.
        shadowOf(options.getMainLooper()).idle();

        Intent download = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://imagefile2.rebate.example/app/cang/android/cang-2.apk", download.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionOnTheServerIsUpToDateAndNoServerIsANetworkError() throws Exception {
        // Raising the installed versionCode to 2 makes the installed and server versions equal, so
        // the check reports up to date instead of offering a download.
        shadowOf(options.getPackageManager()).getInternalMutablePackageInfo(options.getPackageName()).versionCode = 2;

        shadowOf(list).performItemClick(0);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the same click yields the network-error toast, with no update
        // dialog and no started activity.
        BackendServer.stop();
        ShadowToast.reset();
        shadowOf(list).performItemClick(0);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        assertNull(shadowOf(options).getNextStartedActivity());
    }

    @Test
    public void clearsTheImageCaches() throws Exception {
        ImageLoader loader = UilBridge.loader(options);
        // One memory entry and one disk file give the clear-cache row something to remove; both
        // are checked to be gone afterwards.
        loader.getMemoryCache().put("pic", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        loader.getDiskCache().save("http://img.shop.example/img/1.png", new ByteArrayInputStream(new byte[] {1}), null);

        shadowOf(list).performItemClick(1);
        until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        assertFalse(loader.getDiskCache().get("http://img.shop.example/img/1.png").exists());
    }

    @Test
    public void logoutAsksThenForgetsTheSessionAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // signIn stores a session so that logout has one to forget.
        TestSupport.signIn(context, "olga");

        shadowOf(list).performItemClick(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2 cancels: the dialog closes, the session remains and the screen stays open.
        dialog.findViewById(R.id.button2).performClick();
        shadowOf(options.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(SessionStore.isLoggedIn(context));
        assertFalse(options.isFinishing());

        shadowOf(list).performItemClick(4);
        dialog = ShadowDialog.getLatestDialog();
        // button1 confirms: the session is cleared, the stored user's uid falls back to -1, a
        // toast is shown and the screen finishes.
        dialog.findViewById(R.id.button1).performClick();
        shadowOf(options.getMainLooper()).idle();

        assertFalse(SessionStore.isLoggedIn(context));
        assertEquals(-1L, SessionStore.getUser(context).uid);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(options.isFinishing());
    }
}
