package com.raldevex.shoppingmall.view;

/**
 * Scroll callbacks: one distance per change, plus a signal when scrolling ends.
 */
public interface ScrollStateListener {
	public abstract void onScrollEnd();

	public abstract void onScrollChanged(int distance);
}
