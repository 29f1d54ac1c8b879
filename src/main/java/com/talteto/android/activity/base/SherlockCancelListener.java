/*
 * Finishes the owning BaseSherlockActivity when the dialog it is attached to is cancelled.
 */
package com.talteto.android.activity.base;

import android.content.DialogInterface;

final class SherlockCancelListener implements DialogInterface.OnCancelListener {

  final BaseSherlockActivity activity;

  SherlockCancelListener(BaseSherlockActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    activity.finish();
  }
}
