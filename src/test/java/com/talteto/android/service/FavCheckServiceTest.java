/*
 * Checks FavCheckService, which asks the backend how many favourites have a new discount and shows
 * that count as notification 1, opening FavActivity. It cancels the notification when nothing new
 * is left and stops at once without a session. runService creates the service and waits until it
 * has stopped itself, so the notification state can be read right after.
 */
package com.talteto.android.service;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.talteto.android.TestSupport;
import com.talteto.android.activity.FavActivity;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.FavBean;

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
public class FavCheckServiceTest {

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
        FavCheckService service = Robolectric.buildService(FavCheckService.class).create().get();
        until(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notifiesTheNewDiscountsCountAndOpensFavourites() throws Exception {
        TestSupport.signIn(context, "nina");
        runService();

        Notification notification = notifications.getNotification(1);
        assertEquals("你收藏的商品中有9件降价了", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(FavActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withNothingNewCancelsTheNotificationAndWithoutASessionStopsAtOnce() throws Exception {
        FavCheckService service = Robolectric.buildService(FavCheckService.class).create().get();
        // Checked straight after create with no wait: without a session the service has already
        // stopped by the time create returns.
        assertTrue(shadowOf(service).isStoppedBySelf());

        TestSupport.signIn(context, "nina");
        runService();
        assertNotNull(notifications.getNotification(1));
        // Every favourite that getUserFavs(1, 1) returns is deleted, and each delete must be
        // confirmed before the service runs again.
        for (Object fav : BudouApplication.appHelper.getUserFavs(1, 1).getItems()) {
            assertTrue(BudouApplication.appHelper.deleteFav(((FavBean) fav).getFavId()));
        }
        runService();
        // The notification from the first run is gone, so the service cancels notification 1 when
        // the count drops, rather than leaving the old one up.
        assertNull(notifications.getNotification(1));
    }
}
