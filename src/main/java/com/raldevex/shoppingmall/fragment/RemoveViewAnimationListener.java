/*
 * Cleans up after the add-to-cart animation. When the animation ends it refreshes the cart display
 * and removes the animated view from the fragment's animLayout, so the temporary view does not
 * stay on screen.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class RemoveViewAnimationListener implements AnimationListener {

    private final View animatedView;
    final GoodsDetailFragment fragment;

    RemoveViewAnimationListener(GoodsDetailFragment fragment, View animatedView) {
        super();
        this.fragment = fragment;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        fragment.refreshShoppingCart();
        // The animation is cleared before the view is removed from its parent.
        animatedView.clearAnimation();
        fragment.animLayout.removeView(animatedView);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
