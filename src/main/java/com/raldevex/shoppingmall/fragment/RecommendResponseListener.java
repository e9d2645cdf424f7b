/*
 * Handles the reply to the recommended-software request. After closing the loading dialog it
 * parses an operation result and routes on its flag: 1 opens the software list, 2 opens the detail
 * page for the returned feed id, and anything else shows a no-recommendation toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.RecommendSoftWareFeed;

class RecommendResponseListener implements StringCallback {
    final RecommendSoftwareFragment owner;

    RecommendResponseListener(RecommendSoftwareFragment recommendSoftwareFragment) {
        owner = recommendSoftwareFragment;
    }

    @Override
    public void onStringLoaded(String response, int status) {
        if (owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (response != null && !response.equals("")) {
            try {
                // 解析response
                RecommendSoftWareFeed result = JsonResponseParser.parseOperationResult(response);
                // A null parse result throws here and is caught below, which shows the
                // failed-download toast.
                if (result.getFlag() == 1) {
                    owner.openSoftwareList();
                } else if (result.getFlag() == 2) {
                    // The feed id becomes the "id" argument that SoftwareDetailFragment.onCreate
                    // reads.
                    owner.showSoftwareDetail(result.getFeedId());
                } else {
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.no_recommend_software),
                            Toast.LENGTH_LONG).show();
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
