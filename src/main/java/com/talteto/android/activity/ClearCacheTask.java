/*
 * Runs two calls from package com.a.a with the application context on a background thread, showing
 * OptionActivity's progress before they start and hiding it with a success toast after.
 */
package com.talteto.android.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talteto.android.apps.R;

public final class ClearCacheTask extends AsyncTask<Object, Void, Object> {
	final OptionActivity activity;

	public ClearCacheTask(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread once both background calls have returned; the toast is shown
		// without checking any result.
		this.activity.hideProgress();
		Toast.makeText(this.activity,
				this.activity.getString(R.string.cache_clear_success),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.showProgress();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// clear the cached data
		new com.a.a.b(activity.getApplicationContext()).b();
		new com.a.a.f(activity.getApplicationContext()).a();
		return null;
	}
}
