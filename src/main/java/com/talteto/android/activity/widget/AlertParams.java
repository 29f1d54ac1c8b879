/*
 * A plain bag of package-private fields that a builder fills before the dialog is made; nothing
 * here checks or copies the values. The constructor derives the LayoutInflater from the given
 * Context once, so both stay tied to the same context.
 */
package com.talteto.android.activity.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The settings AlertDialogBuilder collects; create() applies them to the dialog's controller.
 */
final class AlertParams {
	final Context context;
	final LayoutInflater inflater;
	/**
	 * -1 is the value before any icon resource id is set.
	 */
	int iconId = -1;
	Drawable icon;
	CharSequence title;
	View customTitle;
	CharSequence message;
	CharSequence positiveText;
	DialogInterface.OnClickListener positiveListener;
	CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;
	CharSequence neutralText;
	DialogInterface.OnClickListener neutralListener;
	/**
	 * cancelable and recyclingEnabled start true; every other flag starts false and every object
	 * field starts null.
	 */
	boolean cancelable = true;
	DialogInterface.OnCancelListener onCancelListener;
	DialogInterface.OnKeyListener onKeyListener;
	CharSequence[] items;
	ListAdapter adapter;
	DialogInterface.OnClickListener itemClickListener;
	View customView;
	boolean hasViewPadding;
	int viewPaddingLeft;
	int viewPaddingTop;
	int viewPaddingRight;
	int viewPaddingBottom;
	boolean[] checkedItems;
	boolean multiChoice;
	boolean singleChoice;
	/**
	 * Starts at -1, outside any list position, while checkedItems stays null until it is set.
	 */
	int checkedItem = -1;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	Cursor cursor;
	String labelColumn;
	String checkedColumnName;
	boolean useAlternateBackground;
	AdapterView.OnItemSelectedListener itemSelectedListener;
	boolean recyclingEnabled = true;
	DialogIcon dialogIcon;

	AlertParams(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
}
