/*
 * Collects dialog settings into one AlertParams object through chained setters. create() then
 * builds a CustomAlertDialog, copies each value that was set onto the dialog's AlertController,
 * and shows the dialog. Each setter writes fields and returns the same builder, so setters can be
 * called in any order before create(). The list part is built only when items, a cursor or an
 * adapter is set, and the adapter type depends on the choice mode and the data source.
 */
package com.talteto.android.activity.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.talteto.android.apps.R;

public final class AlertDialogBuilder {
	/**
	 * Holds every setting read by create(); the adapters and click listeners built there keep a
	 * reference to this same object.
	 */
	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		params = new AlertParams(context);
	}

	/**
	 * Uses the platform alert drawable; create() applies iconId only when it is not negative.
	 */
	public final AlertDialogBuilder setIcon() {
		params.iconId = android.R.drawable.ic_dialog_alert;
		return this;
	}

	public final AlertDialogBuilder setTitle(int titleId) {
		params.title = params.context.getText(titleId);
		return this;
	}

	/**
	 * Labels the button with the confirm string resource, so only the listener comes from the
	 * caller.
	 */
	public final AlertDialogBuilder setPositiveButton(
			android.content.DialogInterface.OnClickListener listener) {
		params.positiveText = params.context
				.getText(R.string.button_confirm);
		params.positiveListener = listener;
		return this;
	}

	/**
	 * Clears hasViewPadding, so create() adds the view with setViewWithoutPadding and ignores the
	 * viewPadding fields.
	 */
	public final AlertDialogBuilder setView(View view) {
		params.customView = view;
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

	/**
	 * A cancel-labelled button with a null listener.
	 */
	public final AlertDialogBuilder setNegativeButton() {
		params.negativeText = params.context.getText(R.string.button_cancel);
		params.negativeListener = null;
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(CharSequence text,
			android.content.DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	public final CustomAlertDialog create() {
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(
				params.context);
		AlertController controller = customAlertDialog.controller;

		// A custom title overrides the rest: when it is set, title, icon and iconId are all
		// skipped. If both icon and iconId are set, setIcon(iconId) runs last.
		if (params.customTitle != null)
			controller.setCustomTitle(params.customTitle);
		else {
			if (params.title != null)
				controller.setTitle(params.title);
			if (params.icon != null)
				controller.setIcon(params.icon);
			if (params.iconId >= 0)
				controller.setIcon(params.iconId);
		}
		if (params.message != null)
			controller.setMessage(params.message);
		if (params.positiveText != null)
			controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText,
					params.positiveListener, null);
		if (params.negativeText != null)
			controller.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText,
					params.negativeListener, null);
		if (params.neutralText != null)
			controller.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralText,
					params.neutralListener, null);
		if (params.useAlternateBackground)
			controller.enableAlternateBackground();
		// Adapter choice, by example: multiChoice with a cursor gives MultiChoiceCursorAdapter,
		// and multiChoice without one gives CheckedItemAdapter over items. Otherwise, with no
		// cursor, a preset adapter is used, or else an ArrayAdapter of items. With a cursor, a
		// SimpleCursorAdapter shows labelColumn in text1.
		if (params.items != null || params.cursor != null || params.adapter != null) {
			AlertController.RecycleListView recyclelistview = (AlertController.RecycleListView) params.inflater
					.inflate(R.layout.select_dialog, null);
			ListAdapter listadapter;
			if (params.multiChoice)
				if (params.cursor == null)
					listadapter = new CheckedItemAdapter(params, params.context,
							params.items, recyclelistview);
				else
					listadapter = new MultiChoiceCursorAdapter(params,
							params.context, params.cursor, recyclelistview);
			else {
				// Single-choice rows use the single-choice layout; plain lists use the item
				// layout.
				int itemLayout;
				if (params.singleChoice)
					itemLayout = R.layout.select_dialog_singlechoice;
				else
					itemLayout = R.layout.select_dialog_item;
				if (params.cursor == null)
					listadapter = params.adapter != null ? params.adapter
							: new ArrayAdapter(params.context, itemLayout,
									android.R.id.text1, params.items);
				else
					listadapter = new SimpleCursorAdapter(params.context, itemLayout,
							params.cursor, new String[] { params.labelColumn },
							new int[] { android.R.id.text1 });
			}
			controller.adapter = listadapter;
			controller.checkedItem = params.checkedItem;
			// Only one click listener is attached: itemClickListener wins over multiChoiceListener
			// when both are set.
			if (params.itemClickListener != null)
				recyclelistview
						.setOnItemClickListener(new SingleChoiceClickListener(
								params, controller));
			else if (params.multiChoiceListener != null)
				recyclelistview
						.setOnItemClickListener(new MultiChoiceClickListener(
								params, recyclelistview, controller));
			if (params.itemSelectedListener != null)
				recyclelistview.setOnItemSelectedListener(params.itemSelectedListener);
			// singleChoice is tested first, so if both flags are set the list is single-choice
			// even though multiChoice picked the adapter.
			if (params.singleChoice)
				recyclelistview
						.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			else if (params.multiChoice)
				recyclelistview
						.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			recyclelistview.recyclingEnabled = params.recyclingEnabled;
			controller.listView = recyclelistview;
		}
		if (params.customView != null)
			if (params.hasViewPadding)
				controller.setView(params.customView, params.viewPaddingLeft,
						params.viewPaddingTop, params.viewPaddingRight,
						params.viewPaddingBottom);
			else
				controller.setViewWithoutPadding(params.customView);
		// The cancel settings go on the dialog itself rather than on the controller; the cancel
		// listener is set even when it is null.
		customAlertDialog.setCancelable(this.params.cancelable);
		customAlertDialog.setOnCancelListener(this.params.onCancelListener);
		if (this.params.onKeyListener != null)
			customAlertDialog.setOnKeyListener(this.params.onKeyListener);
		// The dialog is shown here, so callers receive an already visible dialog.
		customAlertDialog.show();
		return customAlertDialog;
	}
}
