package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * Footer retry continues from the current list size rather than reloading from the start.
 */
class ReloadClickListener3 implements View.OnClickListener {
    final SoftwareListFragment fragment;

    ReloadClickListener3(SoftwareListFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadMore();
    }
}
