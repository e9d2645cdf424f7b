/*
 * Callback interface with one no-argument method, onRefresh, which returns nothing.
 */
package com.raldevex.shoppingmall.view;

public interface RefreshListener {

	public void onRefresh();

}
