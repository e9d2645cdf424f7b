/*
 * Receives the recommended-goods response, parses it as JSON into the fragment's recommendGoods
 * and binds a new GoodsYouLikeAdapter to the horizontal list. A failed request, a null body, or
 * any exception while parsing or binding hides the whole recommendation section instead. It writes
 * straight into the fragment's package-visible fields, so rootView and horizontalList must already
 * be set, which onCreateView and setupRecommendList do before the request goes out.
 */
package com.raldevex.shoppingmall.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.GoodsYouLikeAdapter;
import com.raldevex.shoppingmall.util.StringCallback;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.util.JsonResponseParser;

class RecommendCallback implements StringCallback {
    final OrderSuccessFragment fragment;

     RecommendCallback(OrderSuccessFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onStringLoaded(String body, int state) {
        try {
            if (state != StringRequestTask.STATUS_OK || body == null) {
                ViewGroup recommendContainer = (ViewGroup) fragment.rootView.findViewById(R.id.recommend_goods_ll);
                recommendContainer.setVisibility(View.GONE);
                return;
            }
            fragment.recommendGoods = JsonResponseParser.parseRecommendGoodsList(body);
            fragment.horizontalList.setAdapter(new GoodsYouLikeAdapter(fragment.getActivity(), fragment.recommendGoods));
        } catch (Exception e) {
            e.printStackTrace();
			ViewGroup recommendContainer = (ViewGroup) fragment.rootView.findViewById(R.id.recommend_goods_ll);
			recommendContainer.setVisibility(View.GONE);
		}
	}
}
