/*
 * Click handler that sets the fragment's pull-refresh view refreshing and hides the footer text,
 * so a reload replaces the footer.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final CategoryGoodsFragment fragment;

    ReloadClickListener(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pullRefreshScrollView.setRefreshing();
        fragment.footerText.setVisibility(View.GONE);
    }
}
