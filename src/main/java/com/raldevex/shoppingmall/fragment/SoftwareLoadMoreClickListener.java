/*
 * Click listener that bindReloadClick sets on the software list footer after a failed page load.
 * Each tap starts one more loadMore request, which runs without the loading dialog.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Footer retry continues from the current list size rather than reloading from the start.
 */
class SoftwareLoadMoreClickListener implements View.OnClickListener {
    final SoftwareListFragment fragment;

    SoftwareLoadMoreClickListener(SoftwareListFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadMore();
    }
}
