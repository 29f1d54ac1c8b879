/*
 * Negative-button listener for UpdatePrompt's dialog that only dismisses the dialog.
 */
package com.talteto.android.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final UpdatePrompt prompt;

	DismissListener(UpdatePrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
