package com.raldevex.shoppingmall.fragment;

import android.view.KeyEvent;
import android.view.View;

class PopupBackKeyListener implements View.OnKeyListener {
   private final OrderQueryListFragment fragment;
   PopupBackKeyListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
      boolean consumed = false;
      // Back is consumed only while the popup shows; otherwise other handlers get it.
      if (keyCode == KeyEvent.KEYCODE_BACK && this.fragment.popupWindow.isShowing()) {
         this.fragment.popupWindow.dismiss();
         consumed = true;
      }
      return consumed;
   }
}
