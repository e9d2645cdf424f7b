/*
 * Click handler bound to one banner index: it reports that index to the fragment's dot listener as
 * a page selection and moves the banner pager to the same item.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

class NavTabClickListener implements View.OnClickListener {
    final CategoryGoodsFragment fragment;
    private final int tabIndex;

    NavTabClickListener(CategoryGoodsFragment fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        fragment.dotListener.onPageSelected(tabIndex);
        fragment.bannerPager.setCurrentItem(tabIndex);
    }
}
