/*
 * Closes the big image viewer on an image tap by calling the activity's back handling. That pops
 * the viewer that was added to the back stack.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class ImageBackClickListener implements OnClickListener {
    final BigImageFragment fragment;

    ImageBackClickListener(BigImageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
