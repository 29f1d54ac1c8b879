/*
 * Quit-confirmation button listener that finishes the Navigator's activity.
 */
package com.talteto.android.util;

import android.content.DialogInterface;

final class QuitListener implements DialogInterface.OnClickListener {
	final Navigator navigator;

	QuitListener(Navigator navigator) {
		this.navigator = navigator;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		navigator.activity.finish();
	}
}
