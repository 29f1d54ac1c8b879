/*
 * Checks a fresh launch of SplashActivity: it starts SyncService at once, and after two seconds of
 * main-looper time it opens TutorialPagerActivity and finishes itself.
 */
package com.talteto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talteto.android.service.SyncService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void freshInstallLandsOnTheTutorialAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SyncService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());

        // Advancing the main looper by two seconds runs the delayed navigation; before that, no
        // activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TutorialPagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
