/*
 * Holds one page of a goods query. totalCount is whatever the caller sets and is kept apart from
 * goodsList, so nothing here ties it to goodsList.size().
 */
package com.raldevex.shoppingmall.vo;

import java.util.ArrayList;

/**
 *	分页查询结果：总数与商品列表
 * 
 */
public class GoodsPage {
	private int totalCount;
	private ArrayList<GoodsSummary> goodsList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setGoodsList(ArrayList<GoodsSummary> goodsList) {
		this.goodsList = goodsList;
	}

	public ArrayList<GoodsSummary> getGoodsList() {
		return this.goodsList;
	}

}
