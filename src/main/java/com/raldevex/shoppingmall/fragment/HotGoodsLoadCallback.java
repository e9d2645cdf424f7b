/*
 * Handles the string result of a category load. It first ends the pull-refresh spinner; then a
 * null result or a parse failure shows the refresh footer and an empty list shows the all-loaded
 * footer. Otherwise it appends the categories, refreshes the adapter and posts a
 * ScrollAfterLayoutRunnable that scrolls once the grid has laid out.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;

import java.util.List;

class HotGoodsLoadCallback implements StringCallback {
    final CategoryGoodsFragment fragment;

    HotGoodsLoadCallback(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringLoaded(String result, int status) {
        // Runs before any branch, so the spinner stops on failures as well as on success.
        fragment.pullRefreshScrollView.onRefreshComplete();
        LogHelper.logTaggedMessage("status", status + " 状态");
        if (result == null) {
            fragment.showRefreshFooter();
        } else {
            List list;
            try {
                list = JsonResponseParser.parseHomeData(result).getCategories();
            } catch (Exception e) {
                e.printStackTrace();
                fragment.showRefreshFooter();
                return;
            }

            if (list.size() == 0) {
                fragment.showAllLoadedFooter();
            } else {
                // Appends to the existing list, so categoryList must already be set; a null list
                // throws here.
                fragment.categoryList.addAll(list);
                fragment.adapter.notifyDataSetChanged();
                fragment.adapter.setItems(fragment.categoryList);
                fragment.goodsGrid.post(new ScrollAfterLayoutRunnable(this));
            }
        }
    }
}
