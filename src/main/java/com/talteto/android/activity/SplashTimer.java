/*
 * Counts down two seconds on the splash screen and then calls startNextActivity; the tick interval
 * equals the whole duration, and onTick does nothing.
 */
package com.talteto.android.activity;

import android.os.CountDownTimer;

final class SplashTimer extends CountDownTimer {

    final SplashActivity activity;

    SplashTimer(SplashActivity splashactivity) {
        super(2000L, 2000L);
        activity = splashactivity;
    }

    @Override
    public final void onFinish() {
        SplashActivity.startNextActivity(activity);
    }

    @Override
    public final void onTick(long l) {
    }
}
