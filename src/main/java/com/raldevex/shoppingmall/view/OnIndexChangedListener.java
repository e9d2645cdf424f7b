package com.raldevex.shoppingmall.view;

/**
 * Single callback that reports an integer index through onIndexChanged.
 */
public interface OnIndexChangedListener {
	public abstract void onIndexChanged(int index);
}
