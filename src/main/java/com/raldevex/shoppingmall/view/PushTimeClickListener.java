/*
 * Handles the cancel and ensure buttons of a PushTimeDialog. Cancel calls the listener's onCancel,
 * and ensure passes it the four time strings that setupWheels and the wheel listeners last stored
 * in the dialog.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

import com.raldevex.shoppingmall.R;

class PushTimeClickListener implements View.OnClickListener {

  final PushTimeDialog dialog;

  PushTimeClickListener(PushTimeDialog dialog) {
      this.dialog = dialog;
  }

  public void onClick(View v) {
      switch (v.getId()) {
          case R.id.cancel:

              if (dialog.listener != null) {
                  dialog.listener.onCancel(dialog);
              }

              break;

          case R.id.ensure:

              // With no listener, a tap does nothing and nothing here closes the dialog.
              if (dialog.listener != null) {
                  dialog.listener.onConfirm(dialog.startHour, dialog.startMinute, dialog.endHour, dialog.endMinute, dialog);
              }

              break;
          default:
              break;
      }
  }
}
