/*
 * Turns the response for the first order page into OrderQueryListFragment's list view. There are
 * four outcomes: an empty body, a parse failure, an empty list, or orders. The first two both call
 * handleLoadError(true). The fields orders, adapter and refreshView are shared with the rest of
 * the fragment.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;

/**
 * Handles the first page and every range switch. The parsed list replaces the whole orders list,
 * and the next page offset comes from its size.
 */
class OrderFirstPageCallback implements StringCallback
{
    private final OrderQueryListFragment fragment;
    
    OrderFirstPageCallback(final OrderQueryListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onStringLoaded(final String result, final int status)
    {
        // The failed view is hidden first, so a retry that succeeds leaves no error layout behind.
        this.fragment.failedView.setVisibility(View.GONE);
        // The dialog may be null here; after dismiss the field stays assigned.
        if (this.fragment.loadingDialog != null)
        {
            this.fragment.loadingDialog.dismiss();
        }
        // An empty response and a parse error both lead to the failed view with pulling disabled.
        if (result == null || result.equals(""))
        {
            this.fragment.handleLoadError(true);
            return;
        }
        try
        {
            this.fragment.orders = JsonResponseParser.parseOrderSummaryList(result);
            // No orders in the range shows the empty layout and leaves pulling as it was.
            if (this.fragment.orders.size() == 0)
            {
                this.fragment.showEmptyView();
                return;
            }
            this.fragment.showListView();
            this.fragment.hideFooter();
            this.fragment.adapter.setOrders(this.fragment.orders);
            // The adapter is set on the list again for every first-page load, after setOrders has
            // given it the new list.
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.adapter.notifyDataSetChanged();
            // Turns pulling back on after handleLoadError(true) disabled it.
            this.fragment.refreshView.loadMoreEnabled = true;
            this.fragment.listView.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            this.fragment.handleLoadError(true);
        }
    }
}
