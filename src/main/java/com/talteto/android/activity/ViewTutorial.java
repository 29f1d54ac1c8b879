/*
 * Plain Activity showing the translucent_background layout, where a click anywhere on the root
 * view goes to TutorialClickListener.
 */
package com.talteto.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talteto.android.apps.R;

public class ViewTutorial extends Activity {

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translucent_background);
        findViewById(R.id.root).setOnClickListener(new TutorialClickListener(this));
    }
}
