/*
 * Positive-button listener for the update dialog. It views the given URL with an ACTION_VIEW
 * intent started from the prompt's context, then dismisses the dialog.
 */
package com.talteto.android.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadListener implements DialogInterface.OnClickListener {
	final UpdatePrompt prompt;
	final String url;

	DownloadListener(UpdatePrompt prompt, String url) {
		this.prompt = prompt;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		// Uses the context held by the UpdatePrompt that created this listener.
		prompt.context.startActivity(intent);
		dialogInterface.dismiss();
	}
}
