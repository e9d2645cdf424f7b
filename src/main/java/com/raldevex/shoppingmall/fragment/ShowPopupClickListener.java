/*
 * Opens the range popup as a drop-down anchored below the tapped view, which initPopup registers
 * as the range label.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
   private final OrderQueryListFragment fragment;
   ShowPopupClickListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(final View view) {
      this.fragment.popupWindow.showAsDropDown(view);
   }
}
