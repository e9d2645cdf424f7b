/*
 * Styles the goods detail tabs when the selected tab changes. The selected tab gets the
 * highlighted background and orange text, and every other tab the plain background and grey text.
 */
package com.raldevex.shoppingmall.fragment;

import android.graphics.Color;
import android.widget.TabHost.OnTabChangeListener;

import com.raldevex.shoppingmall.R;

class TabChangeListener implements OnTabChangeListener {

    final GoodsDetailFragment fragment;

    TabChangeListener(GoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Loops over tabTitles.length, so tabViews must hold at least that many views, each tagged
        // with its tab id. A null tag would throw on equals.
        int count = fragment.tabTitles.length;
        for (int i = 0; i < count; i++) {

            if (fragment.tabViews[i].getTag().equals(tabId)) {
                fragment.tabViews[i].setBackgroundResource(R.drawable.tab_background_s);
                fragment.tabViews[i].setTextColor(Color.parseColor("#fb561a"));
            } else {
                fragment.tabViews[i].setBackgroundResource(R.drawable.tab_background);
                fragment.tabViews[i].setTextColor(Color.parseColor("#434343"));
            }
        }
    }
}
