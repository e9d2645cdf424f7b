/*
 * Opens a goods page for a tapped category. It takes the category at the clicked position from the
 * fragment's categoryList, passes its id as sortId and the fragment's source as goodsDetailSource,
 * and replaces R.id.content through the activity's fragment manager. Adding the transaction to the
 * back stack lets Back return to this list.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryGoodsFragment fragment;

    ChannelItemClickListener(CategoryGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle args = new Bundle();
        args.putInt("sortId", fragment.categoryList.get(position).getCategoryId());
        args.putInt("goodsDetailSource", fragment.source);
        BaseTitleFragment targetFragment = FragmentRouter.createPageFragment(false, 0,
                fragment.categoryList.get(position).getCategoryName(), args);
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
