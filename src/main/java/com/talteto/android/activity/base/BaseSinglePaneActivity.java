/*
 * Activity base that hosts one subclass-created fragment under the tag single_pane. On a first
 * launch it creates the fragment, passes it the intent's data and extras as arguments, and adds it
 * to the root container. After the activity is recreated it looks the fragment up by tag instead.
 */
package com.talteto.android.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.MenuItem;
import com.talteto.android.apps.R;

public abstract class BaseSinglePaneActivity extends BaseSherlockActivity {

	protected abstract Fragment createFragment();

	private Fragment fragment;

	public final Fragment getFragment() {
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getSupportActionBar().setIcon(R.drawable.ic_title_back);
		getSupportActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.activity_singlepane_empty_notitle);
		// Creating a fragment while state is being restored would add a second copy, because the
		// fragment manager restores the first one itself.
		if (savedInstanceState == null) {
			this.fragment = createFragment();

			// pass the intent's data uri and extras on as fragment arguments
			Intent intent = getIntent();
			Bundle arguments = new Bundle();
			if (intent != null) {
				Uri data = intent.getData();
				if (data != null) {
					// Stored under the same "_uri" key that createIntent turns back into intent
					// data.
					arguments.putParcelable("_uri", data);
				}
				if (intent.getExtras() != null) {
					arguments.putAll(intent.getExtras());
				}
			}
			this.fragment.setArguments(arguments);
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.root_container, this.fragment,
							"single_pane").commit();
		} else {
			this.fragment = getSupportFragmentManager().findFragmentByTag(
					"single_pane");
		}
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
