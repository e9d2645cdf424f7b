/*
 * Handles the response to a next-page request. It ends the pull-up animation, then appends the
 * parsed orders to the fragment's shared list and refreshes the adapter. When nothing new arrives
 * it shows the empty view or the no-more footer instead.
 */
package com.raldevex.shoppingmall.fragment;

import java.util.List;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.OrderQueryItem;

class NextPageCallback implements StringCallback
{
    private final OrderQueryListFragment fragment;
    
    NextPageCallback(final OrderQueryListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onStringLoaded(final String response, final int status)
    {
        this.fragment.refreshView.onRefreshComplete();
        // An empty body and a parse exception both go to handleLoadError(false), the next-page
        // error path.
        if (response == null || response.equals(""))
        {
            this.fragment.handleLoadError(false);
            return;
        }
        try
        {
            final List<OrderQueryItem> summaryItemList = JsonResponseParser.parseOrderSummaryList(response);
            // No new orders means the end of the list, unless nothing was ever loaded, in which
            // case the empty view replaces the list.
            if (summaryItemList.size() == 0)
            {
                if (this.fragment.orders.size() == 0)
                {
                    this.fragment.showEmptyView();
                    return;
                }
                this.fragment.showNoMoreFooter();
            }
            else
            {
                this.fragment.orders.addAll(summaryItemList);
                LogHelper.logError("goods list size=" + this.fragment.orders.size());
                this.fragment.adapter.setOrders(this.fragment.orders);
                this.fragment.adapter.notifyDataSetChanged();
                // Scrolls to one plus the count before appending; with 20 loaded and 10 new,
                // orders holds 30 and the position is 21.
                this.fragment.scrollToPosition(1 + (this.fragment.orders.size() - summaryItemList.size()));
                this.fragment.hideFooter();
                this.fragment.refreshView.setPullUpRefreshEnabled(true);
            }
        }
        catch (Exception e)
        {
            this.fragment.handleLoadError(false);
        }
    }
}
