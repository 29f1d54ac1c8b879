/*
 * Logs out from the confirmation dialog whichever button index arrives, since which is never
 * checked: it empties the com.talteto.android.oauth preferences, drops the app helper's login,
 * shows the logout toast and finishes OptionActivity.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
	final OptionActivity activity;

	LogoutDialogListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {

		SharedPreferences.Editor editor = activity
				.getSharedPreferences("com.talteto.android.oauth", Context.MODE_PRIVATE).edit();
		// Removes every key in the com.talteto.android.oauth preferences. commit() writes
		// synchronously before the activity finishes.
		editor.clear();
		editor.commit();
		// The in-memory login is cleared as well, so both the saved and the held state are gone
		// before the activity finishes.
		BudouApplication.appHelper.setLoginInfo(null);
		Toast.makeText(this.activity,
				this.activity.getString(R.string.menu_toast_logout),
				Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}
}
