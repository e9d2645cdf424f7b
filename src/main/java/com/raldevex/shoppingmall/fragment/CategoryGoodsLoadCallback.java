/*
 * Handles the reply to the category-goods request for CategoryGoodsFragment. It clears the loading
 * dialog, parses the body with parseHomeData, and picks one of three layouts from how many hot
 * goods and categories came back. The parsed object and both lists are stored on the fragment,
 * where its other code reads them. Any exception while parsing or laying out ends in showFailed.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;

class CategoryGoodsLoadCallback implements StringCallback {
    final CategoryGoodsFragment fragment;

    CategoryGoodsLoadCallback(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringLoaded(String result, int status) {
        // The dialog is dismissed on every outcome and the field is cleared, so a later callback
        // skips it.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }

        try {
            // Any status other than STATUS_OK, or a null body, shows the failure view.
            if (status == StringRequestTask.STATUS_OK && result != null) {
                // Content is shown before parsing; if parsing then throws, the catch switches to
                // the failure view instead.
                fragment.showContent();
                // The parsed result is kept on the fragment, and its two lists feed hotGoodsList and
                // categoryList.
                fragment.categoryGoods = JsonResponseParser.parseHomeData(result);
                fragment.hotGoodsList = fragment.categoryGoods.getGoodsList();
                fragment.categoryList = fragment.categoryGoods.getCategories();
                // With both lists empty, the whole content block and its divider lines are hidden
                // and scrolling is disabled.
                if (fragment.hotGoodsList.size() == 0 && fragment.categoryList.size() == 0) {
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.contentView.findViewById(R.id.partline_above).setVisibility(View.GONE);
                    fragment.contentView.findViewById(R.id.partline_below).setVisibility(View.GONE);
                    fragment.contentView.findViewById(R.id.ll_category_goods).setVisibility(View.GONE);
                    fragment.contentView.findViewById(R.id.headerlayout).setVisibility(View.GONE);
                    fragment.pullRefreshScrollView.canScroll = false;
                } else if (fragment.hotGoodsList.size() > 0 && fragment.categoryList.size() == 0) {
                    // Hot goods with no categories: the no-data text shows and the category block
                    // is hidden, but the dividers and header stay visible and setupBanner still
                    // runs.
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.contentView.findViewById(R.id.ll_category_goods).setVisibility(View.GONE);
                    fragment.pullRefreshScrollView.canScroll = false;
                    fragment.setupBanner();
                } else {
                    // Reached whenever at least one category exists, whatever the hot goods count;
                    // e.g. 0 hot goods and 3 categories fill the adapter and still call
                    // setupBanner.
                    LogHelper.logError("mHotGoodsList size====" + fragment.hotGoodsList.size() + "    mGoodsCategoryList size======" + fragment.categoryList.size());
                    fragment.adapter.setItems(fragment.categoryList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.setupBanner();
                }
            } else {
                fragment.showFailed();
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view updates above ends here, with the
            // failure view shown.
            e.printStackTrace();
            fragment.showFailed();
        }

    }
}
