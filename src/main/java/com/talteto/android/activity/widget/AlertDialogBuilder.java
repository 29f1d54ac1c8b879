package com.talteto.android.activity.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.talteto.android.apps.R;

/**
 * Collects settings in AlertParams. create() applies them to a new dialog's controller.
 */
public final class AlertDialogBuilder {
	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		params = new AlertParams(context);
	}

	/**
	 * Always uses the platform alert icon.
	 */
	public final AlertDialogBuilder setIcon() {
		params.iconId = android.R.drawable.ic_dialog_alert;
		return this;
	}

	public final AlertDialogBuilder setTitle(int titleId) {
		params.title = params.context.getText(titleId);
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(
			android.content.DialogInterface.OnClickListener listener) {
		params.positiveText = params.context
				.getText(R.string.button_confirm);
		params.positiveListener = listener;
		return this;
	}

	public final AlertDialogBuilder setView(View view) {
		params.customView = view;
		// Turns padding off, so create() uses setViewWithoutPadding and ignores the padding
		// values.
		params.hasViewPadding = false;
		return this;
	}

	public final AlertDialogBuilder setTitle(CharSequence title) {
		params.title = title;
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(CharSequence text,
			android.content.DialogInterface.OnClickListener listener) {
		params.positiveText = text;
		params.positiveListener = listener;
		return this;
	}

	public final AlertDialogBuilder setNegativeButton() {
		params.negativeText = params.context.getText(R.string.button_cancel);
		// Adds a cancel button with no click listener of its own.
		params.negativeListener = null;
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(CharSequence text,
			android.content.DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	/**
	 * Builds, configures and also shows the dialog, so the returned dialog is already visible.
	 */
	public final CustomAlertDialog create() {
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(
				params.context);
		AlertParams cdp = params;
		AlertController controller = customAlertDialog.controller;

		// A custom title replaces the plain title and icons, which are then ignored.
		if (cdp.customTitle != null)
			controller.setCustomTitle(cdp.customTitle);
		else {
			if (cdp.title != null)
				controller.setTitle(cdp.title);
			if (cdp.icon != null)
				controller.setIcon(cdp.icon);
			// Applied after the drawable icon, so when both are set the resource id goes in last.
			if (cdp.iconId >= 0)
				controller.setIcon(cdp.iconId);
		}
		if (cdp.message != null)
			controller.setMessage(cdp.message);
		// -1, -2 and -3 are the DialogInterface positive, negative and neutral button ids.
		if (cdp.positiveText != null)
			controller.setButton(-1, cdp.positiveText, cdp.positiveListener,
					null);
		if (cdp.negativeText != null)
			controller.setButton(-2, cdp.negativeText, cdp.negativeListener,
					null);
		if (cdp.neutralText != null)
			controller.setButton(-3, cdp.neutralText, cdp.neutralListener,
					null);
		if (cdp.useAlternateBackground)
			controller.enableAlternateBackground();
		// A list is built only when items, a cursor or an adapter was supplied.
		if (cdp.items != null || cdp.cursor != null || cdp.adapter != null) {
			AlertController.RecycleListView recyclelistview = (AlertController.RecycleListView) cdp.inflater
					.inflate(R.layout.select_dialog, null);
			ListAdapter listadapter;
			// Multi-choice ignores any custom adapter. A cursor wins over the items array.
			if (cdp.multiChoice)
				if (cdp.cursor == null)
					listadapter = new CheckedItemAdapter(cdp, cdp.context,
							cdp.items, recyclelistview);
				else
					listadapter = new MultiChoiceCursorAdapter(cdp,
							cdp.context, cdp.cursor, recyclelistview);
			else {
				int k;
				if (cdp.singleChoice)
					k = R.layout.select_dialog_singlechoice;
				else
					k = R.layout.select_dialog_item;
				// A cursor takes priority over both the custom adapter and the items array.
				if (cdp.cursor == null)
					listadapter = cdp.adapter != null ? cdp.adapter
							: new ArrayAdapter(cdp.context, k,
									android.R.id.text1, cdp.items);
				else
					listadapter = new SimpleCursorAdapter(cdp.context, k,
							cdp.cursor, new String[] { cdp.labelColumn },
							new int[] { android.R.id.text1 });
			}
			if (cdp.dialogIcon != null) {
				DialogIcon dialogicon = cdp.dialogIcon;
			}
			controller.adapter = listadapter;
			controller.checkedItem = cdp.checkedItem;
			// Only one click listener is installed. The item listener wins over the multi-choice
			// one.
			if (cdp.itemClickListener != null)
				recyclelistview
						.setOnItemClickListener(new SingleChoiceClickListener(
								cdp, controller));
			else if (cdp.multiChoiceListener != null)
				recyclelistview
						.setOnItemClickListener(new MultiChoiceClickListener(
								cdp, recyclelistview, controller));
			if (cdp.itemSelectedListener != null)
				recyclelistview.setOnItemSelectedListener(cdp.itemSelectedListener);
			// If both flags are set, single choice wins.
			if (cdp.singleChoice)
				recyclelistview
						.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			else if (cdp.multiChoice)
				recyclelistview
						.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			recyclelistview.recyclingEnabled = cdp.recyclingEnabled;
			controller.listView = recyclelistview;
		}
		if (cdp.customView != null)
			if (cdp.hasViewPadding)
				controller.setView(cdp.customView, cdp.viewPaddingLeft,
						cdp.viewPaddingTop, cdp.viewPaddingRight,
						cdp.viewPaddingBottom);
			else
				controller.setViewWithoutPadding(cdp.customView);
		// Cancel settings are always applied. The key listener is set only when non-null.
		customAlertDialog.setCancelable(this.params.cancelable);
		customAlertDialog.setOnCancelListener(this.params.onCancelListener);
		if (this.params.onKeyListener != null)
			customAlertDialog.setOnKeyListener(this.params.onKeyListener);
		customAlertDialog.show();
		return customAlertDialog;
	}
}
