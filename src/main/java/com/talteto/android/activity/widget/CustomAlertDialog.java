/*
 * A Dialog with the custom dialog theme that hands its layout and key handling to an
 * AlertController created for its window. The builder fills the controller before showing the
 * dialog, and onCreate then asks the controller to set up the views.
 */
package com.talteto.android.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talteto.android.apps.R;

public final class CustomAlertDialog extends Dialog implements DialogInterface {
	AlertController controller;

	protected CustomAlertDialog(Context context) {
		super(context, R.style.CustomDialogTheme);
		controller = new AlertController(context, this, getWindow());
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller.setupView();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events the controller handles are consumed; the rest fall back to Dialog.
		if (controller.dispatchKeyEvent(event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (controller.dispatchKeyShortcutEvent(event))
			return true;
		else
			return super.onKeyUp(keyCode, event);
	}

	@Override
	public final void setTitle(CharSequence title) {
		super.setTitle(title);
		controller.setTitle(title);
	}
}
