/*
 * ShopUtil.runTask installs it so StringRequestTask results are simply dropped.
 */
package com.raldevex.shoppingmall.util;

// 空回调：需要传入回调但无需处理结果时使用。
class NoOpProgressListener implements StringCallback {

	@Override
	public void onStringLoaded(String result, int status) {
	}
	
}
