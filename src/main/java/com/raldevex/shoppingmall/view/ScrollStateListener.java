package com.raldevex.shoppingmall.view;

/**
 * Scroll callbacks: the new scroll state on each change, plus a signal when scrolling ends.
 */
public interface ScrollStateListener {
	public abstract void onScrollEnd();

	public abstract void onScrollChanged(int state);
}
