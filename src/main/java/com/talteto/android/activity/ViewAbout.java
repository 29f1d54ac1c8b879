/*
 * Shows the about screen with its title and the installed version name filled into the
 * option_about_version string, and wires the goweb button to AboutClickListener.
 */
package com.talteto.android.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.apps.R;

public class ViewAbout extends BaseSherlockSubActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		getSupportActionBar().setTitle(
				getText(R.string.option_about_title));
		String versionName;
		try {
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the app's own package cannot be found, the version shown falls back to 1.0
			// instead of the screen failing.
			versionName = "1.0";
		}
		((TextView) findViewById(R.id.version)).setText(getString(
				R.string.option_about_version, versionName));
		((Button) findViewById(R.id.goweb)).setOnClickListener(new AboutClickListener(this));
	}

}
