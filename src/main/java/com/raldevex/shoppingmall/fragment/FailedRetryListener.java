package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Retries the first page with the loading dialog, using the current orders count as offset.
 */
class FailedRetryListener implements View.OnClickListener {
   private final OrderQueryListFragment fragment;
   FailedRetryListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(final View view) {
      this.fragment.executeTask(new String[] { this.fragment.listUrl, this.fragment.buildLoadQuery(this.fragment.orders.size()) }, true);
   }
}
