/*
 * Click handler for FragmentTutorial's start control: it sets first_use to false in the app's
 * private userdata preferences, then calls FragmentTutorial.startNextActivity with the tutorial.
 * The tutorial must still be attached, because its getActivity supplies the preferences.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class TutorialStartClickListener implements View.OnClickListener {
    final FragmentTutorial tutorial;

    TutorialStartClickListener(FragmentTutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final void onClick(View v) {
        // commit writes synchronously, so first_use is stored as false before the tutorial closes.
        SharedPreferences sp = tutorial.getActivity().getSharedPreferences("com.talteto.android.userdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_use", false);
        editor.commit();
        FragmentTutorial.startNextActivity(tutorial);
    }
}
