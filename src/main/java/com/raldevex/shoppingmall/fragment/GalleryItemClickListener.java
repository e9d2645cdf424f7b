/*
 * Opens the screenshot viewer when a gallery thumbnail is tapped, passing it the tapped position
 * and the detail fragment's full-size image list.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final SoftwareDetailFragment owner;

    GalleryItemClickListener(SoftwareDetailFragment softwareDetailFragment) {
        owner = softwareDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position can index bigImageList directly because bindData fills that list in the
        // same order as the thumbnail adapter.
        bundle.putInt("currentSelectPosition", position);
        bundle.putStringArrayList("bigImageList", owner.bigImageList);
        SoftwareScreenshotFragment fragment = (SoftwareScreenshotFragment) FragmentRouter.createPageFragment(false,
                33, "", bundle);
        FragmentTransaction ft = owner.getActivity().getSupportFragmentManager().beginTransaction();
        // Using add rather than replace keeps the detail page underneath, and the back stack entry
        // removes the viewer on back.
        ft.add(R.id.content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
