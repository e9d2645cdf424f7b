/*
 * One-method callback fired after the flip view draws a still frame.
 */
package com.raldevex.shoppingmall.reader;

/**
 * Told by PageFlipView after it has drawn a page at rest (no flip running or dragged).
 */
public interface PageDrawnListener {

	void onDrawn();
}
