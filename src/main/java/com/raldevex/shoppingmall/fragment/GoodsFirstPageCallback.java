/*
 * Handles a first or reloaded goods page for GoodsListFragment: it closes the loading dialog,
 * replaces goodsList with the parsed reply, and then shows the list, an empty-data notice or the
 * failed page. After the first non-empty page it also runs the banner request for pushId once.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;

class GoodsFirstPageCallback implements StringCallback {
	final GoodsListFragment fragment;
	GoodsFirstPageCallback(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStringLoaded(String result, int status) {
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.dismiss();
		// A non-OK status goes to the failed page even when some text came back.
		if (status == StringRequestTask.STATUS_OK && result != null && !result.equals("")) {
			try {
				fragment.goodsList = JsonResponseParser.parseGoodsList(result);
				// 重试成功后恢复列表显示
				fragment.showContent();
				// 列表为空的时候，提示
				if (fragment.goodsList.size() == 0) {
					
					TextView noDataText = (TextView) fragment.rootView.findViewById(R.id.tv_goods_list_no_data);
					fragment.refreshList.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				} else {
					fragment.adapter.setItems(fragment.goodsList);
					fragment.adapter.notifyDataSetChanged();
					// pushId stays -1 unless the arguments carried one; clearing pushPending makes
					// the banner request run at most once per fragment.
					if(fragment.pushId!=-1 && fragment.pushPending)
					{
						ShopUtil.runTask(ApiUrls.getBannerUrl(fragment.pushId));
						fragment.pushPending=false;
						LogHelper.logError("下发成功");
					}
				}
			} catch (Exception e) {
				fragment.showError(true, false);
			}
		} else {
			fragment.showError(true, true);
		}
	}
}
