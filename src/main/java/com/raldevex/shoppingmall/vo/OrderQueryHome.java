/*
 * Tells an order list screen whether any orders exist and, when none do, which tip to show. The
 * two values are set independently.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 订单列表是否为空
 * 以及订单列表为空时的提示信息
 * 
 */
public class OrderQueryHome {
	private boolean haveList;
	private String noListTip;

	public void setNoListTip(String noListTip) {
		this.noListTip = noListTip;
	}

	public void setHaveList(boolean havelist) {
		this.haveList = havelist;
	}

	public boolean isHaveList() {
		return haveList;
	}

	public String getNoListTip() {
		return noListTip;
	}

	@Override
	public String toString() {
		return "OrderQueryHome [haveList=" + haveList + ", noListTip=" + noListTip + "]";
	}
}
