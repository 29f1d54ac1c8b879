/*
 * ArrayAdapter of strings shown with the multi-choice row layout, marking rows as checked while
 * they are drawn.
 */
package com.talteto.android.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talteto.android.apps.R;

final class CheckedItemAdapter extends ArrayAdapter {

  final AlertParams params;

  final AlertController.RecycleListView listView;

  CheckedItemAdapter(AlertParams params, Context context, CharSequence[] charseq, AlertController.RecycleListView listView) {
    super(context, R.layout.select_dialog_multichoice, android.R.id.text1, charseq);
    this.params = params;
    this.listView = listView;
  }

  @Override
  public final View getView(int pos, View view, ViewGroup parent) {
    View itemView = super.getView(pos, view, parent);
    // Rows flagged in params.checkedItems are checked on the list each time they are bound, and
    // unflagged rows are left as they are, so this never unchecks; a non-null checkedItems needs
    // an entry for every position.
    if (this.params.checkedItems != null && params.checkedItems[pos]) {
      listView.setItemChecked(pos, true);
    }
    return itemView;
  }
}
