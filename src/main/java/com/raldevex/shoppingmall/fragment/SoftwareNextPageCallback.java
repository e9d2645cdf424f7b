/*
 * Callback for SoftwareListFragment.loadMore. It parses the page, sets each new item's status
 * through ShopUtil.checkAppVersion, appends the items to softwareList and refreshes
 * softwareAdapter. A null, empty or unparsable body goes to showLoadError(false).
 */
package com.raldevex.shoppingmall.fragment;

import java.util.List;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.RecommendSoftWare;

/**
 * Handles a next-page response by appending it to the existing list.
 */
class SoftwareNextPageCallback implements StringCallback {
    final SoftwareListFragment fragment;

    SoftwareNextPageCallback(SoftwareListFragment softwareListFragment) {
        fragment = softwareListFragment;
    }

    @Override
    public void onStringLoaded(String response, int status) {
        // Ends the refresh state first, so every outcome, including errors, stops the pull
        // indicator.
        this.fragment.refreshView.onRefreshComplete();
        if ((response != null) && (!response.equals(""))) {
            try {
                // The list is raw, so each element is cast to RecommendSoftWare below; an element
                // of another type would throw and end up in the catch.
                List moreList = JsonResponseParser.parseAppInfoList(response);
                // An empty page means there is nothing further to load. The list is left
                // unchanged.
                if (moreList.size() == 0) {
                    fragment.showAlreadyLatestFooter();
                }
                else {
                    // 新加载的软件同样解析下载状态
                    for (Object item : moreList) {
                        RecommendSoftWare app = (RecommendSoftWare) item;
                        // Statuses are set before the rows are added and the adapter is notified,
                        // so new rows never appear without a status.
                        app.setAppStatus(ShopUtil.checkAppVersion(fragment.getActivity(), app.getSoftwareFlag(), app.getPackageName(), app.getVersionCode()));
                    }
                    this.fragment.softwareList.addAll(moreList);
                    LogHelper.logError(new StringBuilder("goods list size=").append(moreList.size()).toString());
                    // setItems is called again because softwareList may now refer to a different
                    // object than the one the adapter holds.
                    this.fragment.softwareAdapter.setItems(this.fragment.softwareList);
                    this.fragment.softwareAdapter.notifyDataSetChanged();
                    // Example: with 20 rows loaded and 10 arriving, the list becomes 30 and the
                    // selection goes to 30 - 10 + 1 = 21.
                    this.fragment.scrollToPosition(this.fragment.softwareList.size() - moreList.size() + 1);
                    this.fragment.hideFooter();
                    // Pull-up is re-enabled here because both showLoadError(false) and the
                    // already-latest footer turn it off.
                    this.fragment.refreshView.setPullUpRefreshEnabled(true);
                }
            } catch (Exception e) {
                // Errors keep the loaded rows and offer a footer retry instead of the full failed
                // page.
                this.fragment.showLoadError(false);
            }
        }
        else {
            // This branch handles a null or empty body; the status code is never checked on any
            // path.
            this.fragment.showLoadError(false);
        }
    }
}
