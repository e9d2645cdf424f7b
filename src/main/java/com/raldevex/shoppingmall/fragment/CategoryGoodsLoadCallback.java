package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ResponseParser2;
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
                fragment.showContent();
                // The parsed result is kept on the fragment, and its two lists feed sortList and
                // goodsList.
                fragment.pendingDialog = ResponseParser2.parseHomeData(result);
                fragment.sortList = fragment.pendingDialog.getGoodsList();
                fragment.goodsList = fragment.pendingDialog.getCategories();
                // With both lists empty, the whole content block and its divider lines are hidden
                // and scrolling is disabled.
                if (fragment.sortList.size() == 0 && fragment.goodsList.size() == 0) {
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.contentView.findViewById(R.id.partline_above).setVisibility(View.GONE);
                    fragment.contentView.findViewById(R.id.partline_below).setVisibility(View.GONE);
                    fragment.contentView.findViewById(R.id.ll_category_goods).setVisibility(View.GONE);
                    fragment.contentView.findViewById(R.id.headerlayout).setVisibility(View.GONE);
                    fragment.pullRefreshScrollView.canScroll = false;
                } else if (fragment.sortList.size() > 0 && fragment.goodsList.size() == 0) {
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.contentView.findViewById(R.id.ll_category_goods).setVisibility(View.GONE);
                    fragment.pullRefreshScrollView.canScroll = false;
                    fragment.setupBanner();
                } else {
                    LogHelper.logError("mHotGoodsList size====" + fragment.sortList.size() + "    mGoodsCategoryList size======" + fragment.goodsList.size());
                    fragment.adapter.setItems(fragment.goodsList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.setupBanner();
                }
            } else {
                fragment.showFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.showFailed();
        }

    }
}
