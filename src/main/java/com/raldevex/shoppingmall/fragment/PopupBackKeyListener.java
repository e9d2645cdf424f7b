package com.raldevex.shoppingmall.fragment;

import android.view.KeyEvent;
import android.view.View;

class PopupBackKeyListener implements View.OnKeyListener {
   private final OrderQueryListFragment fragment;
   PopupBackKeyListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
      boolean b = false;
      // Key code 4 is KEYCODE_BACK. It is consumed only while the popup shows; otherwise other
      // handlers get it.
      if (n == 4 && this.fragment.popupWindow.isShowing()) {
         this.fragment.popupWindow.dismiss();
         b = true;
      }
      return b;
   }
}
