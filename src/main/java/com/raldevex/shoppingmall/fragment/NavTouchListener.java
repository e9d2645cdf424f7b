/*
 * Touch listener on the banner that tells taps from drags and sets the fragment's active flag,
 * which the auto-scroll loop checks before advancing. A press and release within 5 pixels on both
 * axes counts as a tap and opens the current banner item. Moving pauses auto-scroll, and a release
 * after a drag resumes it. It returns false so the view still handles every event itself.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.MotionEvent;
import android.view.View;

class NavTouchListener implements View.OnTouchListener {
    final CategoryGoodsFragment fragment;

    NavTouchListener(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // currentX and currentY always hold the latest raw position, while downX and downY keep the
        // ACTION_DOWN position for the tap test.
        fragment.currentX = event.getRawX();
        fragment.currentY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                fragment.downX = fragment.currentX;
                fragment.downY = fragment.currentY;
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at (100, 200) released at (103, 198) moves 3 and 2 pixels, both
                // under 5, so it is a tap.
                if (Math.abs(fragment.currentX - fragment.downX) < 5.0F && Math.abs(fragment.currentY - fragment.downY) < 5.0F) {
                    fragment.onHotItemClick(fragment.bannerPager.getCurrentItem());
                    fragment.active = false;
                } else {
                    fragment.active = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                fragment.active = false;
                break;
            default:
                fragment.active = true;
                break;
        }

        return false;
    }
}
