/*
 * Closes the fragment's range popup when its content is touched, and returns false so the touch is
 * not consumed and the view's own touch handling still runs.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {
   private final OrderQueryListFragment fragment;
   DismissPopupTouchListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public boolean onTouch(final View view, final MotionEvent motionEvent) {
      if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
         this.fragment.popupWindow.dismiss();
      }
      return false;
   }
}
