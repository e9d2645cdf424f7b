/*
 * Shows all comments for one goods id as a paged list with a header line and a back-to-top button.
 * initViews starts the first page through loadComments and CommentFirstPageCallback, which
 * replaces comments; loadNextPage, called by pull-up or the footer retry, appends through
 * CommentNextPageCallback. buildUrl turns the count already loaded into the request offset.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.CommentListAdapter;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.view.PullToRefreshListView;
import com.raldevex.shoppingmall.vo.HotComment;
import com.raldevex.shoppingmall.vo.HotCommentAll;

import java.util.ArrayList;

public class HotCommentFragment extends BaseTitleFragment {
	ListView listView;
	PullToRefreshListView refreshList;
	CommentListAdapter adapter;
	ArrayList<HotComment> comments;
	private int goodsId;
	private String phoneName;
	private StringRequestTask httpTask;
	NetworkFailedView failedView;
	HotCommentAll hotCommentAll;

	Dialog loadingDialog;
	private ViewGroup rootView;

	/**
	 * Starts with an empty name and list so initViews can bind the adapter before any data
	 * arrives; onCreate then sets the name from the arguments.
	 */
	public HotCommentFragment() {
		super();
		phoneName = "";
		comments = new ArrayList<HotComment>();
	}

	final void hideFooter() {
		if (refreshList.getFooterView().getVisibility() == View.VISIBLE) {
			refreshList.setFooterVisible(View.GONE);
		}
	}

	/**
	 * Shows the all-loaded text in the footer and disables pull-up so no more pages are requested.
	 */
	final void showNoMoreData() {
		TextView moreTextView = (TextView) refreshList.getFooterView().findViewById(R.id.listview_footer);
		String moreString = getActivity().getResources().getString(R.string.already_latest_data_hot_comment);
		moreTextView.setText(moreString);
		refreshList.setFooterVisible(View.VISIBLE);
		refreshList.setPullUpRefreshEnabled(false);
		scrollToItem(comments.size());
	}

	private void bindRetryClick(View footerView) {
		footerView.setOnClickListener(new CommentLoadMoreClickListener(this));
	}

	/**
	 * Positions count the header row, so comment index i sits at position i + 1.
	 */
	void scrollToItem(int position) {
		listView.setSelection(position);
	}

	/**
	 * Every reply goes to CommentFirstPageCallback, so the loaded comments are replaced, not
	 * extended.
	 */
	void loadComments(String url, boolean showDialog) {
		if (showDialog)
			httpTask = new StringRequestTask(loadingDialog);
		else
			httpTask = new StringRequestTask(null);
		httpTask.setCallback(new CommentFirstPageCallback(this));
		httpTask.execute(url);		
	}

	/**
	 * With true, the failed page shows over the list and refreshList.loadMoreEnabled is cleared; the
	 * first-page callback sets it back to true.
	 */
	void showError(boolean failedPage) {
		if (failedPage) {// error page
			refreshList.loadMoreEnabled = false;
			failedView.setVisibility(View.VISIBLE);
		} else {
			// A failed next page keeps the list and turns the footer into a click-to-retry row
			// that calls loadNextPage again.
			View footerView = refreshList.getFooterView();
			TextView footerText = (TextView) footerView.findViewById(R.id.listview_footer);
			footerText.setText(getActivity().getResources().getString(R.string.click_to_refresh));
			if (footerView.getVisibility() == View.GONE) {
				refreshList.setFooterVisible(View.VISIBLE);
				bindRetryClick(footerView);
			}
			refreshList.setPullUpRefreshEnabled(false);
			scrollToItem(comments.size());
		}
	}

	/**
	 * The offset is the number of comments held; with 30 loaded, buildUrl(30) asks for the page
	 * after them.
	 */
	public void loadNextPage() {
		httpTask = new StringRequestTask(null);
		httpTask.setCallback(new CommentNextPageCallback(this));
		String url = buildUrl(comments.size());
		httpTask.execute(url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_detail_hot_comment_page, container, false);
		// A null listener still marks the root clickable, so taps stop here instead of reaching a
		// fragment underneath.
		rootView.setOnClickListener(null);
		initViews(inflater);
		return rootView;
	}

	public void initViews(LayoutInflater inflater) {

		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_scrollview_hot_comment);
		listView = (ListView) refreshList.getRefreshableView();
		TextView headerText = new TextView(getActivity());
		headerText.setText(phoneName + "全部评论");
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_28));
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(ShopUtil.scaleWidth(25), ShopUtil.scaleHeight(25), ShopUtil.scaleWidth(25),
				ShopUtil.scaleHeight(25));
		// Added before setAdapter, which older platform versions require for header views.
		listView.addHeaderView(headerText);
		adapter = new CommentListAdapter(getActivity());
		adapter.setComments(comments);
		listView.setAdapter(adapter);

		ImageView backToTopView = (ImageView) rootView.findViewById(R.id.lv_backtotop);

		refreshList.setBackToTopView(backToTopView);
		// Edits the existing layout params in place, before the view's first layout pass.
		RelativeLayout.LayoutParams backToTopParams = (RelativeLayout.LayoutParams) backToTopView.getLayoutParams();
		backToTopParams.bottomMargin = ShopUtil.scaleHeight(50);
		backToTopParams.rightMargin = ShopUtil.scaleWidth(50);
		backToTopParams.width = ShopUtil.scaleWidth(134);
		backToTopParams.height = ShopUtil.scaleProportional(134, 134);

		failedView = (NetworkFailedView) rootView.findViewById(R.id.failedpage_ll);
		failedView.setVisibility(View.GONE);
		failedView.setOnClickListener(new CommentRetryClickListener(this));
		// Must be created before loadComments, since the request task takes this dialog when
		// showDialog is true.
		loadingDialog = DialogFactory.createDialog(getActivity());
		String url = buildUrl(0);
		loadComments(url, true);
		refreshList.setOnRefreshListener(new CommentRefreshListener(this));
	}

	/**
	 * size is the offset of the first comment to fetch; 0 means the first page.
	 */
	public String buildUrl(int size) {
		return ApiUrls.getCommentsUrl(goodsId, size);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Arguments are required; a missing goodsId reads as 0.
		phoneName = arguments.getString("phoneName");
		goodsId = arguments.getInt("goodsId");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses a still-showing dialog so it does not outlive the fragment's window.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
}
