/*
 * Handles the reply to SoftwareDetailFragment.requestDetail. It closes the loading dialog, parses
 * the app info into the fragment's softwareInfo, works out the app's install status and then fills
 * the page through bindData. On any failure it shows the fragment's failedView, whose click runs
 * requestDetail again, along with a failed-download toast.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.StringCallback;

class DetailResponseListener implements StringCallback {
    final SoftwareDetailFragment owner;

    DetailResponseListener(SoftwareDetailFragment softwareDetailFragment) {
        owner = softwareDetailFragment;
    }

    @Override
    public void onStringLoaded(String response, int status) {
        if (owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (response != null && !response.equals("")) {
            try {
                // 解析response
                owner.softwareInfo = JsonResponseParser.parseAppInfo(response);
                if (owner.softwareInfo == null) {
                    owner.failedView.setVisibility(View.VISIBLE);
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.failed_down_load),
                            Toast.LENGTH_LONG).show();
                } else {
                    String packageName = owner.softwareInfo.getPackageName();
                    int versionCode = owner.softwareInfo.getVersionCode();
                    int softwareFlag = owner.softwareInfo.getSoftwareFlag();
                    int appStatus = ShopUtil.checkAppVersion(owner.getActivity(), softwareFlag, packageName,
                            versionCode);
                    LogHelper.logError("appStatus==============" + appStatus);
                    // bindData picks the status button from this value: 0 means download, 2 update
                    // and 1 installed.
                    owner.softwareInfo.setAppStatus(appStatus);
                    owner.failedView.setVisibility(View.GONE);
                    // 绑定数据
                    owner.bindData(owner.rootView, owner.inflater);
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.failedView.setVisibility(View.VISIBLE);
                // In this branch the toast is shown only while the fragment is attached, because
                // getString needs an attached fragment.
                if (owner.isAdded()) {
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.failed_down_load),
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            owner.failedView.setVisibility(View.VISIBLE);
            Toast.makeText(owner.getActivity(), owner.getString(R.string.failed_down_load), Toast.LENGTH_LONG)
                    .show();
        }

    }
}
