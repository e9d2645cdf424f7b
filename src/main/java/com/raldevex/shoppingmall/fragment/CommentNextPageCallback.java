/*
 * Appends each further page of hot comments to HotCommentFragment's list; an empty page shows the
 * no-more-data footer, and an empty or unparsable reply shows the click-to-retry footer.
 */
package com.raldevex.shoppingmall.fragment;

import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.vo.HotComment;

import java.util.List;

class CommentNextPageCallback implements StringCallback {
	final HotCommentFragment fragment;

	CommentNextPageCallback(HotCommentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onStringLoaded(String result, int status) {
		// Stops the pull-up indicator first, whatever the outcome.
		fragment.refreshList.onRefreshComplete();
		if (result != null && !result.equals("")) {
			try {
				List<HotComment> pageComments = JsonResponseParser.parseCommentList(result).getListHotComment();
				if (pageComments.size() == 0) {
					fragment.showNoMoreData();
				} else {
					fragment.comments.addAll(pageComments);
					LogHelper.logError("goods list size="+pageComments.size());
					fragment.adapter.setComments(fragment.comments);
					fragment.adapter.notifyDataSetChanged();
					
					// Scrolls to the first new comment: with 10 old and 10 new, size 20 gives
					// 20-10+1 = 11, the +1 skipping the header row added in initViews.
					fragment.scrollToItem(fragment.comments.size()-pageComments.size()+1);
					fragment.hideFooter();
					fragment.refreshList.setPullUpRefreshEnabled(true);					
				}
			} catch (Exception e) {
				fragment.showError(false);
			}
		}else{
			fragment.showError(false);
		}
	}
}
