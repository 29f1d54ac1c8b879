package com.talteto.android.activity.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the dialog's button messages: -1, -2 and -3 call the button's listener, 1 dismisses the dialog.
 */
final class ButtonHandler extends Handler {
	private final DialogInterface dialog;

	ButtonHandler(DialogInterface dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case -3:
			case -2:
			case -1:
				((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
				break;
			case 1:
				((DialogInterface) msg.obj).dismiss();
				break;
		}
	}
}
