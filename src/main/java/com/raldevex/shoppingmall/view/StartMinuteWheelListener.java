/*
 * Keeps a PushTimeDialog's start minute in step with its start-minute wheel. When scrolling
 * settles, it copies the wheel's current item text into the dialog and redraws the shown time
 * range from all four fields.
 */
package com.raldevex.shoppingmall.view;

import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.wheelview.WheelScrollListener;
import com.raldevex.shoppingmall.view.wheelview.WheelView;

class StartMinuteWheelListener implements WheelScrollListener {

  final PushTimeDialog dialog;

  StartMinuteWheelListener(PushTimeDialog dialog) {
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
      dialog.startMinute = dialog.startMinuteWheel.getAdapter()
              .getItem(dialog.startMinuteWheel.getCurrentItem());
      ShopUtil.formatTimeRange(dialog.timeView, dialog.startHour,
              dialog.startMinute, dialog.endHour, dialog.endMinute);
  }

}
