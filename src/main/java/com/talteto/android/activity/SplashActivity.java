package com.talteto.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.base.BaseSherlockActivity;
import com.talteto.android.apps.R;
import com.talteto.android.service.FavCheckService;
import com.talteto.android.service.SyncService;

/**
 * Splash screen. Starts the background services and lets {@link SplashTimer} move on to the next screen.
 */
public class SplashActivity extends
    BaseSherlockActivity {

    // First use shows the tutorial, a signed-out user gets the login screen, everyone else the favourites
    static void startNextActivity(SplashActivity activity) {
        // A missing first_use flag defaults to true, so a fresh install always starts with the
        // tutorial.
        if (activity.getSharedPreferences("com.talteto.android.userdata", MODE_PRIVATE).getBoolean("first_use", true)) {
            activity.startActivity(new Intent(activity, TutorialPagerActivity.class));
        } else if (!SessionStore.isLoggedIn(activity)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity, FavActivity.class));
        }
        // Finishing here takes the splash screen off the back stack, so Back from the next screen
        // does not return to it.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);

        // The favourites check starts only for a signed-in user. The sync service below starts on
        // every launch.
        if (SessionStore.isLoggedIn(this)) {
            startService(new Intent(getApplicationContext(), FavCheckService.class));
        }
        Intent intent = new Intent("android.intent.action.SYNC", null, getApplicationContext(), SyncService.class);
        startService(intent);

        final SplashTimer timer = new SplashTimer(this);
        timer.start();
    }
}
