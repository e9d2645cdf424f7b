/*
 * Animation callback for the indicator slides built during a drag; when one ends, it clears the
 * channel fragment's slideAnimation field through the page listener that created it. Start and
 * repeat do nothing.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final PageChangeListener listener;

    AnimationEndListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.fragment.slideAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
