/*
 * Forwards each pull-up refresh from the list view to the fragment's loadNextPage, which requests
 * the orders after those already loaded.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.view.RefreshListener;

class OrderRefreshListener implements RefreshListener
{
    private final OrderQueryListFragment fragment;
    
    OrderRefreshListener(final OrderQueryListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh()
    {
        this.fragment.loadNextPage();
    }
}
