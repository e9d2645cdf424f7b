package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.Toast;

import com.raldevex.shoppingmall.util.NetworkUtil;

class RetryClickListener implements View.OnClickListener {
    final CategoryGoodsFragment fragment;

    RetryClickListener(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the network is connected, this matches ReloadClickListener; otherwise it asks the user
        // to check network settings and shows retry again.
        if (NetworkUtil.isNetworkConnected(fragment.getActivity())) {
            fragment.pullRefreshScrollView.setRefreshing();
            fragment.footerText.setVisibility(View.GONE);
        } else {
            Toast.makeText(fragment.getActivity(), "请检查网络设置", Toast.LENGTH_LONG).show();
            fragment.showRefreshFooter();
        }
    }
}
