/*
 * Feeds cursor rows into a multiple-choice dialog list. Each row shows the label column as its
 * text, and the list's check state for that row is set from the checked column.
 */
package com.talteto.android.activity.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.talteto.android.apps.R;

/**
 * CursorAdapter used when the list view is in a multiple choice mode.
 */
final class MultiChoiceCursorAdapter extends CursorAdapter {
	final AlertParams params;
	final AlertController.RecycleListView listView;
	private final int textColumn;
	private final int checkedColumn;
	
	MultiChoiceCursorAdapter(AlertParams params, Context context,
			Cursor cursor, AlertController.RecycleListView listView) {
		// false turns off automatic requery of the cursor.
		super(context, cursor, false);

		this.params = params;
		this.listView = listView;

		final Cursor c = getCursor();
		// Both column indexes are looked up once; if either named column is missing, building the
		// adapter throws.
		this.textColumn = c.getColumnIndexOrThrow(params.labelColumn);
		this.checkedColumn = c.getColumnIndexOrThrow(params.checkedColumnName);
	}

	@Override
	public void bindView(View view, Context context,
			Cursor cursor) {
		((CheckedTextView) view.findViewById(android.R.id.text1))
				.setText(cursor.getString(this.textColumn));

		final int position = cursor.getPosition();
		// The list position is the cursor's current row. Only a stored value of exactly 1 counts
		// as checked; 0, 2 or any other number leaves the row unchecked.
		this.listView.setItemChecked(position, cursor.getInt(this.checkedColumn) == 1);
	}

	@Override
	public View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		return params.inflater.inflate(R.layout.select_dialog_multichoice,
				parent, false);
	}
}
