/*
 * Handles a tap on a sub goods option of the detail page. It marks the tapped text as selected,
 * tells colorSelectView which option is chosen and updates the shown prices from that sub goods
 * entry. The position given at construction must be a valid index into goodsDetail.getSubGoods().
 */
package com.raldevex.shoppingmall.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

class SubGoodsClickListener implements OnClickListener {
    final GoodsDetailFragment fragment;
    private final int position;
    private final View detailView;

    SubGoodsClickListener(GoodsDetailFragment fragment, int position, View detailView) {
        super();
        this.fragment = fragment;
        this.position = position;
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        ((TextView) v).setSelected(true);
        fragment.colorSelectView.selectSubGoods(position, ShopUtil.scaleWidth(204),
                ShopUtil.scaleProportional(204, 70));
        // without an active promotion the selected sub goods' own price is shown
        if (fragment.goodsDetail.getActivityPrice() == -1.0F || !fragment.goodsDetail.isHasActivity()) {
            TextView priceText = (TextView) detailView.findViewById(R.id.tv_maimaibao_price);
            priceText.setText("");
            priceText.append(ShopUtil.colorAndSizeText("超值价：", Color.parseColor("#8c8c8c"),
                    fragment.getResources().getDimensionPixelSize(R.dimen.textsize_30)));
            priceText.append(ShopUtil.colorAndSizeText(
                    "￥" + fragment.goodsDetail.getSubGoods().get(position).getSubPrice(),
                    Color.parseColor("#fb561a"), fragment.getResources().getDimensionPixelSize(R.dimen.textsize_30)));
        }
        ((TextView) detailView.findViewById(R.id.tv_market_price))
                .setText("￥" + fragment.goodsDetail.getSubGoods().get(position).getSubMarketPrice());
    }
}
