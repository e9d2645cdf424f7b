/*
 * Switches the order list between the two date ranges from the popup. It reloads page one for the
 * other range, closes the popup, then flips isWithin30Days and swaps the two labels.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class ToggleRangeClickListener implements View.OnClickListener {
   private final OrderQueryListFragment fragment;
   ToggleRangeClickListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(final View view) {
      // The query uses the negated flag because the flag flips only below; with the flag true, the
      // request sends isin30Days=false.
      this.fragment.executeTask(new String[] { this.fragment.listUrl, this.fragment.buildOrderQuery(0, !this.fragment.isWithin30Days) }, true);
      this.fragment.popupWindow.dismiss();
      if (this.fragment.isWithin30Days) {
         this.fragment.isWithin30Days = false;
         this.fragment.tvChoice.setText("30\u5929\u524d\u7684\u8ba2\u5355");
         this.fragment.tv30Days.setText("30\u5929\u5185\u7684\u8ba2\u5355");
      }
      else {
         this.fragment.isWithin30Days = true;
         this.fragment.tvChoice.setText("30\u5929\u5185\u7684\u8ba2\u5355");
         this.fragment.tv30Days.setText("30\u5929\u524d\u7684\u8ba2\u5355");
      }
   }
}
