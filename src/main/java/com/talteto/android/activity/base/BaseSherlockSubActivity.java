/*
 * Base for sub-screens that puts a home icon in the action bar and sends its tap to the
 * navigator's goHome; other menu items go to the superclass.
 */
package com.talteto.android.activity.base;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.talteto.android.apps.R;

public class BaseSherlockSubActivity extends BaseSherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getSupportActionBar().setIcon(R.drawable.ic_title_home);
		getSupportActionBar().setHomeButtonEnabled(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			helper.goHome();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
