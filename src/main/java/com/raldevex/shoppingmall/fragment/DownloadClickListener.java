/*
 * Click handler for the status button in its download state; it just starts
 * SoftwareDetailFragment.downloadApk.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final SoftwareDetailFragment owner;

    DownloadClickListener(SoftwareDetailFragment softwareDetailFragment) {
        owner = softwareDetailFragment;
    }

    @Override
    public void onClick(View v) {
        owner.downloadApk();
    }
}
