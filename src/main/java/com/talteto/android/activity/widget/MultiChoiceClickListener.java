/*
 * Handles a row tap in a multiple-choice dialog list by recording the row's new checked state and
 * passing it to the caller's multi-choice listener.
 */
package com.talteto.android.activity.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemClickListener used when the list view displays multiple choices.
 */
final class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
	final AlertParams params;
	final AlertController.RecycleListView listView;
	final AlertController controller;

	MultiChoiceClickListener(AlertParams params,
			AlertController.RecycleListView listView, AlertController controller) {
		this.params = params;
		this.listView = listView;
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// checkedItems is optional; when present it is indexed by list position and mirrors the
		// list's check state after the tap.
		if (this.params.checkedItems != null) {
			this.params.checkedItems[position] = this.listView.isItemChecked(position);
		}
		// Passes the controller's dialog interface as the source, with the position and its
		// current checked state.
		this.params.multiChoiceListener.onClick(this.controller.dialogInterface,
				position, this.listView.isItemChecked(position));
	}
}
