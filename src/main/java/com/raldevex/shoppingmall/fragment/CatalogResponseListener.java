/*
 * Handles the reply to the catalog request started by RecommendSoftwareFragment.loadCatalogs: it
 * closes the fragment's loading dialog, parses the text into a Catalog list and, on success, swaps
 * in a CatalogFragment that receives the list under "catalogList". An empty reply, a null list and
 * any exception all end in the same failed-download toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.widget.Toast;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.Catalog;

import java.io.Serializable;
import java.util.List;

class CatalogResponseListener implements StringCallback {
    final RecommendSoftwareFragment owner;

    CatalogResponseListener(RecommendSoftwareFragment recommendSoftwareFragment) {
        owner = recommendSoftwareFragment;
    }

    @Override
    public void onStringLoaded(String response, int status) {
        // The same dialog was given to the request task, so it is closed here whatever the
        // outcome.
        if (owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (response != null && !response.equals("")) {
            try {
                // 解析response
                List<Catalog> catalogList = JsonResponseParser.parseTabList(response);
                if (catalogList == null) {
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.failed_down_load),
                            Toast.LENGTH_LONG).show();
                } else {
                    // 打开目录
                    Bundle bundle = new Bundle();
                    // The cast needs the parser to return a Serializable list such as ArrayList;
                    // any other list type throws ClassCastException, which the catch below turns
                    // into the failure toast.
                    bundle.putSerializable("catalogList", (Serializable) catalogList);
                    CatalogFragment catalogFragment = (CatalogFragment) FragmentRouter.createPageFragment(
                            false, 26,
                            owner.getString(R.string.soft_down_load), bundle);
                    // Using replace with addToBackStack lets the back key return to the recommend
                    // page.
                    FragmentTransaction ft = owner.getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content, catalogFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(owner.getActivity(), owner.getString(R.string.failed_down_load), Toast.LENGTH_LONG)
                        .show();
            }

        } else {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.failed_down_load), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
