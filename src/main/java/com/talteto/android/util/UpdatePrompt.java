/*
 * Builds the update dialog, titled with the new-package message. Its positive button opens the
 * download URL through DownloadListener, and its negative button dismisses the dialog through
 * DismissListener. The listener is stored separately via setListener.
 */
package com.talteto.android.util;

import android.content.Context;

import com.talteto.android.activity.widget.AlertDialogBuilder;
import com.talteto.android.apps.R;

public final class UpdatePrompt {
	Context context;
	UpdateCallback listener;

	public UpdatePrompt(Context context) {
		this.context = context;
	}

	public final void setListener(UpdateCallback listener) {
		this.listener = listener;
	}

	/**
	 * 升级程序提示
	 */
	public final void showUpdate(String url) {
		new AlertDialogBuilder(context)
				.setTitle(context.getString(R.string.msg_new_packet))
				.setPositiveButton("下载", new DownloadListener(this, url))
				.setNegativeButton("以后再说", new DismissListener(this)).create();
	}
}
