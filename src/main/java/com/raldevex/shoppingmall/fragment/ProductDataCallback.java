/*
 * Handles the goods detail response string for GoodsDetailFragment. A null result shows the
 * network failure view. Otherwise the data is parsed into goodsDetail, stored in browse history
 * and rendered with the container and inflater captured at construction. A pending push
 * notification is then reported once.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringCallback;

class ProductDataCallback implements StringCallback {

    ViewGroup container;
    LayoutInflater inflater;
    final GoodsDetailFragment fragment;

    public ProductDataCallback(GoodsDetailFragment fragment, ViewGroup container, LayoutInflater inflater) {
        super();
        this.fragment = fragment;
        this.container = container;
        this.inflater = inflater;
    }

    @Override
    public void onStringLoaded(final String data, final int status) {
        // Runs first, so the loading dialog closes on both success and failure.
        fragment.loadingDialog.dismiss();
        // failed case
        if (data == null)
            fragment.networkFailedView.setVisibility(View.VISIBLE);
            // succeed case
        else {
            // Any exception from parsing, history saving or rendering leaves the failure view
            // shown instead of a half-filled page.
            try {
                fragment.networkFailedView.setVisibility(View.GONE);
                fragment.goodsDetail = JsonResponseParser.parseGoodsDetail(data);

                LogHelper.logTaggedMessage("fag", String.valueOf(fragment.goodsDetail.getGoodsId()));

                // History is saved before fillDetailInfo, so it is recorded even if rendering then
                // throws.
                fragment.saveBrowseHistory(fragment.goodsDetail);
                fragment.fillDetailInfo(container, inflater);
                // pushId of -1 means no push. Clearing pushPending after the request keeps a later
                // reload from sending the same report again.
                if (fragment.pushId != -1 && fragment.pushPending) {
                    ShopUtil.runTask(ApiUrls.getBannerUrl(fragment.pushId));
                    fragment.pushPending = false;
                    LogHelper.logError("下发成功");
                }
            } catch (Exception e) {
                fragment.networkFailedView.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
    }
}
