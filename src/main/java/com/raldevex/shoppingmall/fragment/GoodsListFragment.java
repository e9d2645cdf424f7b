/*
 * Shows a paged goods list for one sort id and opens a detail page on tap. Each request uses the
 * current size of goodsList as its offset: loadGoods goes through GoodsFirstPageCallback, which
 * replaces the list, and loadNextPage, used by pull-up and the footer retry, goes through
 * GoodsNextPageCallback, which appends. The callbacks drive the views through the package fields
 * and through showContent, showNoMoreData or showError.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.GoodsListAdapter;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.view.PullToRefreshListView;
import com.raldevex.shoppingmall.vo.GoodsSummary;

import java.util.ArrayList;

public class GoodsListFragment extends BaseTitleFragment implements View.OnClickListener {
	ViewGroup rootView = null;
	Dialog loadingDialog = null;
	/**
	 * Read from the arguments and forwarded unchanged to each detail page.
	 */
	int goodsDetailSource = 0;
	ListView listView;
	PullToRefreshListView refreshList;
	GoodsListAdapter adapter;
	ArrayList<GoodsSummary> goodsList;
	private NetworkFailedView failedView;
	private StringRequestTask requestTask;
	private int sortId;

	/**
	 * Together with pushId, drives the one-time banner request after the first non-empty page; -1
	 * means no push id was passed.
	 */
	boolean pushPending = true;
	long pushId=-1;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_show_goodslist, container, false);
		// A null listener still makes the root clickable, so taps are consumed here and do not
		// reach a fragment underneath.
		rootView.setOnClickListener(null);
		initViews(inflater);
		return rootView;
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
	}

	private void hideFooter() {
		if (refreshList.getFooterView().getVisibility() == View.VISIBLE) {
			refreshList.setFooterVisible(View.GONE);
		}
	}

	/**
	 * Shows the all-loaded text, disables pull-up so no further pages are requested, and scrolls
	 * to the end of the list.
	 */
	final void showNoMoreData() {
		TextView moreTextView = (TextView) refreshList.getFooterView().findViewById(R.id.listview_footer);
		String moreString = getActivity().getResources().getString(R.string.already_all_goodslist);
		moreTextView.setText(moreString);
		refreshList.setFooterVisible(View.VISIBLE);
		refreshList.setPullUpRefreshEnabled(false);
		scrollToItem(goodsList.size());
	}

	private void reloadGoods() {
		loadGoods(true);
	}

	private void initViews(LayoutInflater inflater) {
		// The loading dialog must exist before loadGoods hands it to the request task; the adapter
		// is bound to an empty list first so the callbacks can notify it.
		loadingDialog = DialogFactory.createDialog(getActivity());
		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_goodslist_refresh_list);
		failedView = (NetworkFailedView) rootView.findViewById(R.id.failedpage_ll);
		failedView.setVisibility(View.GONE);
		failedView.setOnClickListener(this);
		listView = (ListView) refreshList.getRefreshableView();
		adapter = new GoodsListAdapter(getActivity());
		goodsList = new ArrayList<GoodsSummary>();
		adapter.setItems(goodsList);
		listView.setAdapter(adapter);
		setItemClickListener();
		refreshList.setOnRefreshListener(new GoodsRefreshListener(this));
		loadGoods(true);
	}

	private void bindRetryClick(View footerView) {
		footerView.setOnClickListener(new LoadMoreClickListener(this));
	}

	void scrollToPosition(int position) {
		listView.setSelectionFromTop(position, ShopUtil.scaleProportional(720, 225) / 2);
	}

	private void scrollToItem(int position) {
		listView.setSelection(position);
	}

	/**
	 * With failed true, hides the list and footer and shows the failed page, whose click reloads;
	 * otherwise the footer becomes a click-to-retry row for the next page.
	 */
	void showError(boolean failed, boolean isFirst) {
		if (failed) {// error page
			refreshList.getFooterView().setVisibility(View.GONE);
			refreshList.setVisibility(View.GONE);
			failedView.setVisibility(View.VISIBLE);
			refreshList.setPullUpRefreshEnabled(false);
		} else {
			View footerView = refreshList.getFooterView();
			TextView footerText = (TextView) footerView.findViewById(R.id.listview_footer);
			footerText.setText(getActivity().getResources().getString(R.string.click_to_refresh));
			// The click listener is bound only when the footer was hidden, so repeated failures do
			// not rebind it.
			if (footerView.getVisibility() == View.GONE) {
				refreshList.setFooterVisible(View.VISIBLE);
				bindRetryClick(footerView);
			}
			refreshList.setPullUpRefreshEnabled(false);
			scrollToItem(goodsList.size());
		}
	}

	/**
	 * The offset is goodsList.size(): 0 on the first load, or the count still held on a reload;
	 * GoodsFirstPageCallback then replaces goodsList with the reply.
	 */
	private void loadGoods(boolean showDialog) {
		if (showDialog)
			requestTask = new StringRequestTask(loadingDialog);
		else
			requestTask = new StringRequestTask(null);
		requestTask.setCallback(new GoodsFirstPageCallback(this));
		requestTask.execute(ApiUrls.getGoodsListUrl(sortId, goodsList.size()));
	}

	/**
	 * Example: with 20 goods loaded this requests offset 20, and the task gets no dialog.
	 */
	public void loadNextPage() {
		requestTask = new StringRequestTask(null);
		requestTask.setCallback(new GoodsNextPageCallback(this));
		requestTask.execute(ApiUrls.getGoodsListUrl(sortId, goodsList.size()));
	}

	public void showContent() {
		refreshList.setPullUpRefreshEnabled(true);
		hideFooter();
		refreshList.setVisibility(View.VISIBLE);
		failedView.setVisibility(View.GONE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required; a missing sortId or goodsDetailSource reads as 0, while pushId
		// keeps -1 unless its key is present.
		Bundle arguments = getArguments();
		sortId = arguments.getInt("sortId");
		goodsDetailSource = arguments.getInt("goodsDetailSource");
		if (arguments.containsKey("pushId")) {
			pushId = arguments.getLong("pushId");
		}
	}

	@Override
	public void onDestroy() {
		// Dismisses a still-showing loading dialog so it does not outlive the fragment's window.
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.failedpage_ll:
			reloadGoods();
			break;
		}
	}

}
