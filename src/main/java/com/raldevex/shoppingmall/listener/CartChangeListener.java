/*
 * Callback for cart changes; implementers must accept a null item, meaning the whole cart was
 * replaced.
 */
package com.raldevex.shoppingmall.listener;

import com.raldevex.shoppingmall.vo.GoodsItem;

/**
 * Told of a goods item whose count in the cart changed; null means the whole cart was replaced.
 */
public interface CartChangeListener {
    void onCartChanged(GoodsItem item);
}
