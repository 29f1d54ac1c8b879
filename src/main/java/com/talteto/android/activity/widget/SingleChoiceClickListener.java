/*
 * Forwards a dialog list tap to the caller's item click listener with the tapped position.
 */
package com.talteto.android.activity.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemClickListener that forwards item clicks to the dialog's click listener.
 */
final class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
	final AlertParams params;
	final AlertController controller;

	SingleChoiceClickListener(AlertParams params, AlertController controller) {
		this.params = params;
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		this.params.itemClickListener.onClick(this.controller.dialogInterface, position);
		// Plain item lists close the dialog after a tap; single-choice lists stay open, so the
		// selection can still change.
		if (!this.params.singleChoice) {
			this.controller.dialogInterface.dismiss();
		}
	}
}
