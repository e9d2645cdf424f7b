/*
 * Shows the recommend page with two buttons, each of which sends a network request through
 * StringRequestTask and hands the reply to a listener class. The knowledge button goes through
 * loadCatalogs and CatalogResponseListener, and the download button goes through
 * loadRecommendSoftware and RecommendResponseListener. The listeners read loadingDialog from this
 * fragment and call back into openSoftwareList or showSoftwareDetail to push the next page.
 * loadingDialog is created in onCreateView before the buttons can be clicked, so it is set
 * whenever a request starts.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;

/**
 * 描述：推荐软件
 */
public class RecommendSoftwareFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * <p>
     * Title: loadCatalogs
     * </p>
     * <p>
     * Description:加载目录
     * </p>
     */
    public void loadCatalogs() {
        // The task gets the shared loading dialog, and CatalogResponseListener dismisses it when
        // the reply arrives.
        StringRequestTask task = new StringRequestTask(loadingDialog);
        task.setCallback(new CatalogResponseListener(this));
        String url = ApiUrls.getAppIntroductionListUrl();
        task.execute(url);
    }

    /**
     * <p>
     * Title: loadRecommendSoftware
     * </p>
     * <p>
     * Description:加载推荐软件
     * </p>
     */
    public void loadRecommendSoftware() {
        // Same flow as loadCatalogs, except that the reply is routed by RecommendResponseListener.
        StringRequestTask task = new StringRequestTask(loadingDialog);
        task.setCallback(new RecommendResponseListener(this));
        String url = ApiUrls.getSoftDownloadFlagUrl();
        task.execute(url);
    }

    /**
     * <p>
     * Title: openSoftwareList
     * </p>
     * <p>
     * Description:打开软件列表
     * </p>
     */
    public void openSoftwareList() {
        SoftwareListFragment softwareListFragment = (SoftwareListFragment) FragmentRouter.createPageFragment(
                false, 29, getString(R.string.soft_down_load), null);
        // Replaces the current page and records the change on the back stack, so back returns
        // here.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, softwareListFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Package-private so the response listeners can dismiss it; it is created in onCreateView and
     * closed in onDestroy if a request is still pending.
     */
    Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_recommend_software, container,
                false);
        // Passing null still makes the root clickable, so taps on empty space are consumed instead
        // of falling through to views underneath.
        rootView.setOnClickListener(null);
        rootView.findViewById(R.id.tv_phone_konwledge).setOnClickListener(this);
        loadingDialog = DialogFactory.createDialog(getActivity());
        rootView.findViewById(R.id.tv_download_software).setOnClickListener(this);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Resizes the page through ShopUtil's scale helpers. The casts assume each view's parent in
     * the layout is the RelativeLayout or LinearLayout named, otherwise they throw
     * ClassCastException.
     */
    public void bindViews(View rootView) {
        rootView.findViewById(R.id.rl_recommend_software).setPadding(
                ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(10), 0);
        ImageView wanjianCenterlogo = (ImageView) rootView.findViewById(R.id.iv_wanjian_center_log);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wanjianCenterlogo
                .getLayoutParams();
        lp.leftMargin = ShopUtil.scaleWidth(41);
        lp.topMargin = ShopUtil.scaleHeight(57);
        lp.width = ShopUtil.scaleWidth(154);
        lp.height = ShopUtil.scaleHeight(150);
        wanjianCenterlogo.setPadding(ShopUtil.scaleWidth(9), ShopUtil.scaleHeight(9),
                ShopUtil.scaleWidth(9), ShopUtil.scaleHeight(9));

        ((LinearLayout.LayoutParams) rootView.findViewById(R.id.view_line).getLayoutParams()).topMargin = ShopUtil
                .scaleHeight(56);

        LinearLayout.LayoutParams phoneknowledgeLp = (LinearLayout.LayoutParams) rootView
                .findViewById(R.id.tv_phone_konwledge).getLayoutParams();
        phoneknowledgeLp.width = ShopUtil.scaleWidth(540);
        phoneknowledgeLp.height = ShopUtil.scaleHeight(147);
        phoneknowledgeLp.topMargin = ShopUtil.scaleHeight(113);

        LinearLayout.LayoutParams recommendLp = (LinearLayout.LayoutParams) rootView
                .findViewById(R.id.tv_download_software).getLayoutParams();
        recommendLp.width = ShopUtil.scaleWidth(540);
        recommendLp.height = ShopUtil.scaleHeight(147);
        recommendLp.topMargin = ShopUtil.scaleHeight(88);

    }

    /**
     * <p>
     * Title: showSoftwareDetail
     * </p>
     * <p>
     * Description:显示推荐软件详细信息
     * </p>
     */
    public void showSoftwareDetail(int appFlag) {
        Bundle bundle = new Bundle();
        // The key "id" is what SoftwareDetailFragment.onCreate reads into softwareId.
        bundle.putInt("id", appFlag);
        SoftwareDetailFragment softwareDetailFragment = (SoftwareDetailFragment) FragmentRouter.createPageFragment(
                false, 30, getString(R.string.soft_down_load), bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, softwareDetailFragment);
        ft.addToBackStack(null);
        ft.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing when the page is destroyed before a reply comes
        // in.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreateView reach here; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_phone_konwledge:
                // 打开教程
                loadCatalogs();
                break;
            case R.id.tv_download_software:
                loadRecommendSoftware();
                break;
        }

    }

}
