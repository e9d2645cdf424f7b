package com.raldevex.shoppingmall.listener;

import com.raldevex.shoppingmall.vo.GoodsItem;

/**
 * Callback invoked with the goods item that was clicked.
 */
public interface ItemClickListener {
    void onItemClick(GoodsItem item);
}
