/*
 * Keeps a PushTimeDialog's end hour in step with its end-hour wheel. When scrolling settles, it
 * copies the wheel's current item text into the dialog and redraws the shown time range from all
 * four fields.
 */
package com.raldevex.shoppingmall.view;

import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.wheelview.WheelScrollListener;
import com.raldevex.shoppingmall.view.wheelview.WheelView;

class EndHourWheelListener implements WheelScrollListener {

  final PushTimeDialog dialog;

  EndHourWheelListener(PushTimeDialog dialog) {
      this.dialog = dialog;
  }

  /**
   * Nothing happens mid-scroll; only the settled value is used.
   */
  @Override
  public void onChanging(WheelView wheel) {
  }

  @Override
  public void onChanged(WheelView wheel) {
      dialog.endHour = dialog.endHourWheel.getAdapter().getItem(
              dialog.endHourWheel.getCurrentItem());
      ShopUtil.formatTimeRange(dialog.timeView, dialog.startHour,
              dialog.startMinute, dialog.endHour, dialog.endMinute);
  }

}
