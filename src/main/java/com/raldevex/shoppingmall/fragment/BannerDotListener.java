/*
 * Highlights the banner indicator dot for the gallery's selected item and gives every other dot
 * the blurred background. The dots are the detail fragment's dotImages array.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.raldevex.shoppingmall.R;

class BannerDotListener implements OnItemSelectedListener {
    final GoodsDetailFragment fragment;

    BannerDotListener(GoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The cyclic gallery's position is taken modulo the dot count; only the focused dot differs
        // in background.
        for (int i = 0; i < fragment.dotImages.length; i++) {
            // Example with 3 dots: position 7 gives 7 % 3 = 1, so dot 1 gets the focus background
            // and dots 0 and 2 the blurred one.
            if (position % fragment.dotImages.length != i) {
                fragment.dotImages[i].setBackgroundResource(R.drawable.banner_dian_blur);
            } else
                fragment.dotImages[i].setBackgroundResource(R.drawable.banner_dian_focus);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
