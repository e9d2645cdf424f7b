/*
 * Reports a tapped goods view together with the position it was built with.
 */
package com.raldevex.shoppingmall.view;

import android.view.View;

public interface OnGoodsClickListener {
    void onGoodsClick(View view, int position);
}
