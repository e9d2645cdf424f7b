/*
 * Set on the failed page in initViews, it repeats the request initViews made first, so the list is
 * rebuilt by RecommendListCallback rather than appended to.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

/**
 * A tap on the failed page restarts from offset 0 and shows the loading dialog.
 */
class SoftwareRetryClickListener implements View.OnClickListener {
    final SoftwareListFragment fragment;

    SoftwareRetryClickListener(SoftwareListFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onClick(View view) {
        String url = this.fragment.buildPageUrl(0);
        this.fragment.requestRecommend(url, true);
    }
}
