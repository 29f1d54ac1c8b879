/*
 * Maps the position of a tapped option row to its action: update check, cache clear, feedback,
 * about or logout. Each row except position 2 also calls a.a with its own string.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.b.a.a;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final OptionActivity activity;

	OptionItemClickListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int index, long id) {
		switch (index) {
		// Positions outside 0 to 4 fall through to here and do nothing.
		default:
			break;
		case 0:
			a.a(this.activity, "option_update_click");
			// The activity is passed twice, once as the task's owner and once as its Context.
			new UpdateCheckTask(activity, activity)
					.execute(new Void[0]);
			break;
		case 1:
			a.a(this.activity, "option_cache_clear");
			this.activity.clearCache();
			break;
		case 2:
			this.activity.startActivity(new Intent(
					this.activity, ViewFeedback.class));
			break;
		case 3:
			this.activity.startActivity(new Intent(
					this.activity, ViewAbout.class));
			a.a(this.activity, "option_about");
			break;
		case 4:
			a.a(this.activity, "option_logout");
			this.activity.showLogoutDialog();
		}
	}
}
