/*
 * Handles the first comment page for HotCommentFragment: it closes the loading dialog, then
 * replaces the fragment's comment list with the parsed reply, or shows the full failed page when
 * the reply is empty or cannot be parsed.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;

import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;

class CommentFirstPageCallback implements StringCallback {
	final HotCommentFragment fragment;

	CommentFirstPageCallback(HotCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStringLoaded(String result, int status) {
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.dismiss();
		fragment.failedView.setVisibility(View.GONE);
		if (result != null && !result.equals("")) {
			try {
				// Replaces the list rather than appending to it, so a retry from offset 0 does not
				// duplicate rows.
				fragment.hotCommentAll = JsonResponseParser.parseCommentList(result);
				fragment.comments = fragment.hotCommentAll.getListHotComment();
				fragment.adapter.setComments(fragment.comments);
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshList.loadMoreEnabled = true;
			} catch (Exception e) {
				fragment.showError(true);
			}
		} else {
			fragment.showError(true);
		}
	}
}
