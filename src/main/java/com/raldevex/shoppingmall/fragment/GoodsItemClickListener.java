/*
 * Opens the detail page of a tapped goods row by adding a GoodsDetailFragment over the list.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsListFragment fragment;
    GoodsItemClickListener(GoodsListFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows report id -1 and are skipped; id rather than position indexes
        // goodsList, since position also counts header rows.
        if (id > -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("goodsId", fragment.goodsList.get((int)id).getGoodsId());
            bundle.putInt("goodsDetailSource", fragment.goodsDetailSource);
            GoodsDetailFragment detailFragment = (GoodsDetailFragment) FragmentRouter.createPageFragment(false, 1,
                    fragment.getString(R.string.goods_detail), bundle);
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            // Added rather than replaced and put on the back stack, so Back removes the detail
            // page and shows the list as it was.
            transaction.add(R.id.content, detailFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
    
}
