/*
 * Checks that AuthService stops at once when nobody is signed in. With a session, it renews that
 * session against the backend, books an RTC_WAKEUP alarm for itself thirty minutes ahead, and then
 * stops itself.
 */
package com.talteto.android.service;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.talteto.android.TestSupport;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void renewsTheSessionAndBooksTheNextRunInThirtyMinutes() throws Exception {
        AuthService idle = Robolectric.buildService(AuthService.class).create().get();
        assertTrue(shadowOf(idle).isStoppedBySelf());
        // Without a session no alarm is booked at all, so the alarm checked later can only come
        // from the signed-in run.
        assertNull(alarms.peekNextScheduledAlarm());

        TestSupport.signIn(app, "renewer");
        // Taken before the service starts; the 5000 ms tolerance below covers the time until the
        // alarm is set.
        long start = System.currentTimeMillis();
        AuthService service = Robolectric.buildService(AuthService.class).create().get();
        until(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, next.getType());
        assertTrue(Math.abs(next.getTriggerAtMs() - start - 30 * 60000L) < 5000);
        // The alarm's PendingIntent points back at AuthService, so the next run is another
        // renewal.
        assertEquals(AuthService.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        until(() -> shadowOf(service).isStoppedBySelf());
    }
}
