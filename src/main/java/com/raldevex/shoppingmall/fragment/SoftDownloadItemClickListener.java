/*
 * Opens the detail page for a clicked software row: the row's flag goes into a bundle, a detail
 * fragment is built from it, and the fragment replaces the content container. The replacement is
 * added to the back stack.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;

class SoftDownloadItemClickListener implements AdapterView.OnItemClickListener {
    final SoftwareListFragment fragment;

    SoftDownloadItemClickListener(SoftwareListFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only ids greater than -1 open a page.
        if (id > -1L) {
            Bundle bundle = new Bundle();
            // The id is used as an index into softwareList, so ids must equal list positions; the
            // item's software flag is passed under the key "id".
            bundle.putInt("id", this.fragment.softwareList.get((int) id).getSoftwareFlag());
            // The result is cast, so the router must return a SoftwareDetailFragment for these
            // arguments.
            SoftwareDetailFragment detailFragment = (SoftwareDetailFragment) FragmentRouter.createPageFragment(false, 30, this.fragment.getString(R.string.soft_down_load), bundle);
            FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, detailFragment);
            // Being on the back stack lets Back return to the list.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
