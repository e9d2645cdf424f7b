/*
 * Opens the big image viewer when a gallery item is tapped. It passes the tapped image's index and
 * the fragment's full URL list as arguments. The viewer is placed over the content area on the
 * back stack.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;

class BigImageItemClickListener implements OnItemClickListener {
    final GoodsDetailFragment fragment;

    BigImageItemClickListener(GoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        Bundle bundle = new Bundle();
        // The gallery position can exceed the URL count, so it is reduced modulo the list size.
        // Example: 4 images and position 10 give index 2.
        bundle.putInt("currentSelectPosition", position % fragment.bigImageUrls.size());
        bundle.putStringArrayList("bigImageList", fragment.bigImageUrls);
        // page type 8 opens the big image viewer
        BigImageFragment bigImageFragment = (BigImageFragment) FragmentRouter
                .createPageFragment(false, 8, "", bundle);
        FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps the detail page underneath. With addToBackStack, pressing
        // back removes only the viewer.
        fragmentTransaction.add(R.id.content, bigImageFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
