/*
 * Wraps one Activity to handle app navigation: returning to FavActivity, opening EmbededBrowser
 * with extras, and handling the back key. Every browser launch uses request code 4. The
 * browser_type extra is 0 for a titled page, 1 when an item id is positive, and 2 otherwise, with
 * type 2 carrying fanli_str instead of iid.
 */
package com.talteto.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.talteto.android.activity.EmbededBrowser;
import com.talteto.android.activity.FavActivity;
import com.talteto.android.activity.SplashActivity;
import com.talteto.android.activity.widget.AlertDialogBuilder;
import com.talteto.android.apps.R;

public final class Navigator {
	protected Activity activity;

	private Navigator(Activity activity) {
		this.activity = activity;
	}

	public static Navigator create(Activity activity) {
		return new Navigator(activity);
	}

	public final void goHome() {
		// Already on FavActivity, so going home does nothing.
		if (!(activity instanceof FavActivity)) {
			if (activity instanceof EmbededBrowser) {
				((EmbededBrowser) activity).closeBrowser();
			} else {
				final Intent intent = new Intent(activity, FavActivity.class);
				// CLEAR_TOP finishes any activities stacked above an existing FavActivity instead
				// of creating another one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			// The custom home transition is applied only below Honeycomb.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				activity.overridePendingTransition(R.anim.home_enter,
						R.anim.home_exit);
			}
		}
	}

	public final void openBrowser(String title, String url, String postParams) {
		final Intent intent = new Intent(activity, EmbededBrowser.class);
		intent.putExtra("browser_type", 0);
		intent.putExtra("nick", title);
		intent.putExtra("url", url);
		// The posts extra is added only when postParams is non-null and non-empty.
		if (!TextUtils.isEmpty(postParams)) {
			intent.putExtra("posts", postParams);
		}
		activity.startActivityForResult(intent, 4);
	}

	public final void openItem(String url, String limit, String postParams, Long iid) {
		if (!TextUtils.isEmpty(url)) {
			final Intent intent = new Intent(activity, EmbededBrowser.class);
			intent.putExtra("url", url);
			if (!TextUtils.isEmpty(postParams)) {
				intent.putExtra("posts", postParams);
			}
			// iid is a boxed Long and is unboxed here, so it must not be null. For example, iid 0
			// takes the type 2 branch and sends fanli_str instead of an id.
			if (iid > 0l) {
				intent.putExtra("browser_type", 1);
				intent.putExtra("iid", iid);
			} else {
				intent.putExtra("browser_type", 2);
				intent.putExtra("fanli_str", limit);
			}
			activity.startActivityForResult(intent, 4);
		}
	}

	/**
	 * Same as openItem, but also passes price in the item-id branch.
	 */
	public final void openItemWithPrice(String url, String limit, String postParams, Long iid, double price) {
		if (!TextUtils.isEmpty(url)) {
			final Intent intent = new Intent(activity, EmbededBrowser.class);
			intent.putExtra("url", url);
			if (!TextUtils.isEmpty(postParams)) {
				intent.putExtra("posts", postParams);
			}
			if (iid > 0l) {
				intent.putExtra("browser_type", 1);
				intent.putExtra("iid", iid);
				intent.putExtra("price", price);
			} else {
				intent.putExtra("browser_type", 2);
				intent.putExtra("fanli_str", limit);
			}
			activity.startActivityForResult(intent, 4);
		}
	}

	/**
	 * Returns true when the back key is consumed. On FavActivity it builds the quit confirmation;
	 * on SplashActivity it is swallowed. Any other activity gets false, so the caller keeps its
	 * default back handling.
	 */
	public final boolean handleBack() {
		boolean handled = false;
		if (activity instanceof FavActivity) {
			// The positive button finishes the activity through QuitListener.
			new AlertDialogBuilder(activity)
					.setIcon()
					.setTitle(R.string.message_dlg_quit_confirm)
					.setPositiveButton(new QuitListener(this))
					.setNegativeButton().create();
			handled = true;
		} else if (activity instanceof SplashActivity) {
			handled = true;
		}
		return handled;
	}
}
