/*
 * For the three button ids, msg.obj must be an OnClickListener, which is called with the stored
 * dialog and the id. For what 1, msg.obj must itself be the DialogInterface to dismiss. The button
 * ids are negative, so 1 never clashes with them, and other values are ignored.
 */
package com.talteto.android.activity.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the dialog's button messages: the BUTTON_* ids call the button's listener, 1 dismisses the
 * dialog.
 */
final class ButtonHandler extends Handler {
	private final DialogInterface dialog;

	ButtonHandler(DialogInterface dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case DialogInterface.BUTTON_NEUTRAL:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_POSITIVE:
				((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
				break;
			case 1:
				((DialogInterface) msg.obj).dismiss();
				break;
		}
	}
}
