/*
 * Click handler shared by the three dialog buttons. It copies the Message stored for the clicked
 * button with Message.obtain, so the stored one stays usable for later clicks, and sends the copy
 * to its target, which must be set. On every click, with or without a stored message, it then
 * sends what = 1 with the dialog to the controller's handler.
 */
package com.talteto.android.activity.widget;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

  final AlertController controller;

  ButtonClickListener(AlertController controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View view) {
    Message msg = null;
    if (view == controller.positiveButton && controller.positiveMessage != null) {
      msg = Message.obtain(controller.positiveMessage);
    } else if (view == controller.negativeButton && controller.negativeMessage != null) {
      msg = Message.obtain(controller.negativeMessage);
    } else if (view == controller.neutralButton && controller.neutralMessage != null) {
      msg = Message.obtain(controller.neutralMessage);
    }
    if (msg != null) {
      msg.sendToTarget();
    }
    // 关闭对话框
    controller.handler.obtainMessage(1, controller.dialogInterface).sendToTarget();
  }
}
