/*
 * Checks SyncService's update check. It reads the version in the backend's update.xml and, only
 * when that is newer than the installed versionCode, posts notification 2, whose intent views the
 * APK's URL. runService starts it through startCommand, as the system would, and waits until it
 * stops itself.
 */
package com.talteto.android.service;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private void runService() throws InterruptedException {
        SyncService service = Robolectric.buildService(SyncService.class, new Intent(context, SyncService.class))
                .create().startCommand(0, 1).get();
        until(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void newerVersionOnTheServerPostsTheUpdateNotificationAndTheSameVersionNothing() throws Exception {
        // The package info is edited in place, so each run reads the versionCode set just before
        // it.
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // With versionCode 2 the installed app counts as up to date against the backend's
        // update.xml, so nothing may be posted.
        installed.versionCode = 2;
        runService();
        assertEquals(0, notifications.size());

        // Lowered to 1, the server's version is now the newer one and the update notification must
        // be posted.
        installed.versionCode = 1;
        runService();

        Notification notification = notifications.getNotification(2);
        assertEquals("有新版本可以更新", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("http://imagefile2.rebate.example/app/cang/android/cang-2.apk",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // no stock browser here: any browser may open it
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }
}
