/*
 * Guards the add-to-cart button of the detail page. The cart animation plays only when a sub goods
 * choice is not needed or has been made; otherwise a toast asks the user to pick one.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;

class UnselectedWarningClickListener implements OnClickListener {

    final GoodsDetailFragment fragment;

    UnselectedWarningClickListener(GoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
     public void onClick(View v) {
        boolean hasNoSubGoods = fragment.refreshSelectedSubGoods();
        // True from refreshSelectedSubGoods, or a hidden colour picker, lets the animation run. A
        // visible picker with no such result shows the warning.
        if (hasNoSubGoods || fragment.colorSelectView.getVisibility() != View.VISIBLE) {
            fragment.playAddToCartAnimation();
        } else
            Toast.makeText(fragment.getActivity(), R.string.unselected_sub_goods_warning, Toast.LENGTH_LONG)
                    .show();
    }
}
