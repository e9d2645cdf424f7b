package com.raldevex.shoppingmall.view;

/**
 * Single callback that reports an integer position through onPositionSelected.
 */
public interface OnPositionSelectedListener {
    public abstract void onPositionSelected(int position);
}
