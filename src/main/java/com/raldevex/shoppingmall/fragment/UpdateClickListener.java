/*
 * Click handler for the status button in its update state; an update downloads and installs
 * through the same downloadApk path as a fresh download.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final SoftwareDetailFragment owner;

    UpdateClickListener(SoftwareDetailFragment softwareDetailFragment) {
        owner = softwareDetailFragment;
    }

    @Override
    public void onClick(View v) {
        owner.downloadApk();    // 下载应用
    }
}
