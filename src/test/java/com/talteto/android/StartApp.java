/*
 * Starts BackendServer, runs SplashActivity through its lifecycle, and advances the main looper
 * two seconds so its delayed start fires. The started Intent's class is then built as an Activity
 * with that same Intent, and the looper is idled once more. print then walks that activity's
 * window depth first. Nothing is asserted: the run fails only if a step throws.
 */
package com.talteto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talteto.android.activity.SplashActivity;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: the backend stand-in, the Application from the
 * manifest, then the launcher SplashActivity; after its 2 s timer, prints the screen it lands on.
 * Run by name (README); the normal test run doesn't match it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity returns null if the splash started nothing, and the next line
        // then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Loading the class by name lets the target be built with the very Intent the splash sent,
        // extras included.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
        BackendServer.stop();
    }

    private static void print(View view) {
        // A view that isn't VISIBLE is skipped with its whole subtree, since its children can't be
        // on screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
