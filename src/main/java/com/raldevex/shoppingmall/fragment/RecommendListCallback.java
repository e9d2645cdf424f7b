/*
 * Handles the server reply for a software list page. The loading dialog is dismissed and the
 * failed view hidden first, whatever the outcome. A non-empty reply is parsed into a new list,
 * each item's status is resolved, and the adapter is given that list. An empty reply or any
 * exception along the way shows the failed page instead.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

import java.util.ArrayList;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;

class RecommendListCallback implements StringCallback {
    final SoftwareListFragment fragment;

    RecommendListCallback(SoftwareListFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onStringLoaded(String response, int code) {
        // The dialog may not exist, so it is checked before dismissing.
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }
        this.fragment.failedView.setVisibility(View.GONE);
        if ((response != null) && (!response.equals(""))) {
            try
            {
                // The parsed list replaces the fragment's list outright, so the adapter is given
                // the new reference below.
                this.fragment.softwareList = ((ArrayList) JsonResponseParser.parseAppInfoList(response));
                this.fragment.resolveAppStatus();
                LogHelper.logError("recommendList.size===============" + this.fragment.softwareList.size());
                this.fragment.softwareAdapter.setItems(this.fragment.softwareList);
                this.fragment.softwareAdapter.notifyDataSetChanged();
                // Loading more is enabled only after a first page has loaded.
                this.fragment.refreshView.loadMoreEnabled = true;
            } catch (Exception e) {
                this.fragment.showLoadError(true);
            }
        } else {
            this.fragment.showLoadError(true);
        }
    }
}
