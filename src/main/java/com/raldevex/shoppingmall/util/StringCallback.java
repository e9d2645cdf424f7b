/*
 * Receives a request's body text, or null, together with the status code set by StringRequestTask.
 */
package com.raldevex.shoppingmall.util;

public interface StringCallback {
	public void onStringLoaded(String s, int status);
}
