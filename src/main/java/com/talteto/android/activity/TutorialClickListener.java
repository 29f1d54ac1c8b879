package com.talteto.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Closes the tutorial and records that it was shown; finish() only schedules the close, so the
 * steps after it still run.
 */
final class TutorialClickListener implements View.OnClickListener {
    final ViewTutorial tutorial;
    
    TutorialClickListener(ViewTutorial tutorial) { this.tutorial = tutorial; }

    @Override
    public final void onClick(View v) {
        // #1. Finish this activity.
        tutorial.finish();
        // #2. Overrides the pending Activity transition by specifying animation resources for the activity coming in and going out.
        // Param1 : A resource ID of the animation resource to use for the incoming activity. Use 0 for no animation.
        // Param2 : A resource ID of the animation resource to use for the outgoing activity.
        tutorial.overridePendingTransition(0, android.R.anim.fade_out);
        // #3. Save a flag in the user data preferences which indicates that the tutorial has been shown.
        SharedPreferences preference = tutorial.getSharedPreferences("com.talteto.android.userdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("tutorial_shown", true);
        // commit() writes synchronously, so the flag is stored before onClick returns.
        editor.commit();
    }
}
