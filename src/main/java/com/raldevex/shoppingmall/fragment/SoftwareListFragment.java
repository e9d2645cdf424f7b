/*
 * Shows the paged list of downloadable software. initViews builds the pull-to-refresh list, the
 * failed page and the loading dialog, then fetches offset 0 through requestRecommend with
 * RecommendListCallback. The footer retry calls loadMore, which asks for the page at
 * softwareList.size() and appends it through SoftwareNextPageCallback, while a tap on the failed
 * page restarts from 0. softwareList, softwareAdapter, refreshView and the footer state are shared
 * with these package-private callbacks and listeners, which is why those fields are not private.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.ProductListAdapter;
import com.raldevex.shoppingmall.vo.RecommendSoftWare;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.view.PullToRefreshListView;

import java.util.ArrayList;

// 软件下载
public class SoftwareListFragment extends BaseTitleFragment {

    /**
     * Starts empty so the adapter and the first loadMore offset of 0 work before any response.
     * RecommendListCallback later replaces this reference with a new list.
     */
    ArrayList<RecommendSoftWare> softwareList = new ArrayList<RecommendSoftWare>();
    /**
     * Package-private so that callbacks can end the refresh and switch the footer; it is set in
     * initViews.
     */
    PullToRefreshListView refreshView;
    /**
     * Hidden in initViews; within this class only showLoadError(true) shows it.
     */
    NetworkFailedView failedView;
    /**
     * Receives softwareList in initViews; callbacks call setItems again after they change or
     * replace the list.
     */
    ProductListAdapter softwareAdapter;
    private ViewGroup rootLayout;
    private ListView listView;
    /**
     * Holds only the most recently started task; each new request replaces the reference without
     * touching the earlier task.
     */
    private StringRequestTask requestTask;
    /**
     * Created in initViews before the first request and dismissed in onDestroy if it is still
     * showing.
     */
    Dialog loadingDialog;

    /**
     * start is the number of items already shown. It is 0 for the first page and
     * softwareList.size() when paging.
     */
    public String buildPageUrl(int start) {
        return ApiUrls.getSoftDownloadListUrl(start);
    }

    final void hideFooter() {
        // Only a VISIBLE footer is changed; a footer that is already GONE or INVISIBLE is left as
        // it is.
        if (refreshView.getFooterView().getVisibility() == View.VISIBLE) {
            refreshView.setFooterVisible(View.GONE);
        }
    }

    /**
     * Shown when a page comes back empty. Scrolling to softwareList.size() brings the footer into
     * view.
     */
    final void showAlreadyLatestFooter() {

        TextView label = (TextView) refreshView.getFooterView().findViewById(
                R.id.listview_footer);
        label.setText(getActivity().getResources().getString(R.string.already_latest_data_recommend_software));
        refreshView.setFooterVisible(View.VISIBLE);
        // Pull-up is turned off so that, after an empty page, pulling up cannot ask for another
        // one.
        refreshView.setPullUpRefreshEnabled(false);
        scrollToPosition(softwareList.size());
    }

    /**
     * The footer retry continues paging through loadMore. It does not reload from the start.
     */
    private void bindReloadClick(View footerView) {
        footerView.setOnClickListener(new SoftwareLoadMoreClickListener(this));
    }

    /**
     * With showDialog the task gets the shared loadingDialog. Without it the task runs with no
     * dialog.
     */
    void requestRecommend(String url, boolean showDialog) {
        if (showDialog) {
            requestTask = new StringRequestTask(loadingDialog);
        } else {
            requestTask = new StringRequestTask(null);
        }

        requestTask.setCallback(new RecommendListCallback(this));
        requestTask.execute(url);
    }

    void scrollToPosition(int position) {

        listView.setSelection(position);
    }

    /**
     * true shows the full-page error: load-more is turned off and a tap restarts from offset 0.
     * false keeps the loaded rows and turns the footer into a tap-to-retry for the next page.
     */
    void showLoadError(boolean showFailedPage) {
        if (showFailedPage) {
            // 显示联网失败页，让用户点击重新加载
            refreshView.loadMoreEnabled = false;
            failedView.setVisibility(View.VISIBLE);
        } else {
            View footerView = refreshView.getFooterView();
            TextView label = (TextView) footerView.findViewById(
                    R.id.listview_footer);
            label.setText(getActivity().getResources().getString(R.string.click_to_refresh));
            // Only a GONE footer is made visible; a footer already showing just gets the new text
            // and click handler.
            if (footerView.getVisibility() == View.GONE) {
                refreshView.setFooterVisible(View.VISIBLE);
            }
            // The click listener is bound again on every error and replaces the previous one.
            bindReloadClick(footerView);
            refreshView.setPullUpRefreshEnabled(false);
            // Scrolling to the row count brings the retry footer into view below the last loaded
            // row.
            scrollToPosition(softwareList.size());

        }
    }

    public void loadMore() {
        // Paging runs without the loading dialog.
        requestTask = new StringRequestTask(null);

        requestTask.setCallback(new SoftwareNextPageCallback(this));

        // The offset is the current row count. For example, with 20 rows loaded the request asks
        // for start 20, and an empty list asks for 0.
        requestTask.execute(buildPageUrl(softwareList.size()));
    }

    /**
     * Must run before the adapter is notified so each row already has its status. The
     * checkAppVersion result is stored through setAppStatus, replacing the previous value.
     */
    public void resolveAppStatus() {
        // 解析softwareList里面的各个app的下载状态以及是否已经是最新版本
        for (RecommendSoftWare item : softwareList) {
            String packageName = item.getPackageName();
            int versionCode = item.getVersionCode();
            int appFlag = item.getSoftwareFlag();
            LogHelper.logError("appFlag===========" + appFlag + "    appVersionCode==" + versionCode + "    appPackagName==" + packageName);
            // The Activity is passed as the context, so this must only run while the fragment is
            // attached.
            int resultFlag = ShopUtil.checkAppVersion(getActivity(), appFlag, packageName, versionCode);

            item.setAppStatus(resultFlag);


        }
    }

    public void bindItemClick(){
        // A new SoftDownloadItemClickListener replaces any earlier item listener.
        listView.setOnItemClickListener(new SoftDownloadItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialize the view
        rootLayout = (ViewGroup) inflater.inflate(
                R.layout.fragment_recommend_software_list, container, false);
        // Passing null still makes the root clickable. Taps on empty areas stop here instead of
        // reaching views underneath.
        rootLayout.setOnClickListener(null);
        initViews(inflater);

        return rootLayout;
    }


    public void initViews(LayoutInflater inflater) {
        // The list view comes from the pull-to-refresh wrapper, so the adapter is set on the inner
        // list, not on refreshView.
        refreshView = (PullToRefreshListView) rootLayout.findViewById(R.id.pull_refresh_scrollview_recommend_software_comment);
        listView = (ListView) refreshView.getRefreshableView();

        softwareAdapter = new ProductListAdapter(getActivity());

        // The adapter starts with the empty list; callbacks hand it the list again after each
        // change.
        softwareAdapter.setItems(softwareList);
        listView.setAdapter(softwareAdapter);
        ImageView lvBackToTopView = (ImageView) rootLayout.findViewById(R.id.lv_backtotop);
        refreshView.setBackToTopView(lvBackToTopView);
        // Editing the params in place is enough because the button has not been laid out yet.
        // Sizes are design values scaled through ShopUtil.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lvBackToTopView.getLayoutParams();
        param.bottomMargin = ShopUtil.scaleHeight(50);
        param.rightMargin = ShopUtil.scaleWidth(50);
        param.width = ShopUtil.scaleWidth(134);
        param.height = ShopUtil.scaleProportional(134, 134);
        failedView = (NetworkFailedView) rootLayout
                .findViewById(R.id.failedpage_ll);

        // The failed page starts hidden, and in this class only showLoadError(true) shows it.
        failedView.setVisibility(View.GONE);
        failedView.setOnClickListener(new SoftwareRetryClickListener(this));

        // The dialog must exist before the first request below, which passes it to the task.
        loadingDialog = DialogFactory.createDialog(getActivity());
        String recommendUrl = buildPageUrl(0);
        // Apart from the failed-page retry, this first load is the only request that shows the
        // dialog.
        requestRecommend(recommendUrl, true);
        refreshView.setOnRefreshListener(new RecommendLoadMoreListener(this));
        bindItemClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing when this override runs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
