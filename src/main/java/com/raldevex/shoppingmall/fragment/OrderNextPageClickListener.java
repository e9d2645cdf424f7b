/*
 * Holds the order list fragment and turns each tap into loadNextPage without checks of its own;
 * the fragment decides which page that is.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Footer tap after a failed page load requests that page again.
 */
class OrderNextPageClickListener implements View.OnClickListener {
   private final OrderQueryListFragment fragment;
   OrderNextPageClickListener(final OrderQueryListFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(final View view) {
      this.fragment.loadNextPage();
   }
}
