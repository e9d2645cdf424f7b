package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Retries the first page of the chosen range with the loading dialog, at offset 0.
 */
class FailedRetryListener implements View.OnClickListener {
   private final OrderQueryListFragment fragment;
   FailedRetryListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(final View view) {
      this.fragment.executeTask(new String[] { this.fragment.listUrl, this.fragment.buildLoadQuery(0) }, true);
   }
}
