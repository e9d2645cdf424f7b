/*
 * Pairs a category list with a goods list so that both arrive together. Each list is kept by
 * reference, so later changes by whoever holds the list show through the getters.
 */
package com.raldevex.shoppingmall.vo;

import java.util.ArrayList;

/**
 * 分类的列表与商品的列表
 * 
 */
public class CategoryGoods {

	private ArrayList<Category> categories;
	private ArrayList<GoodsShort> goodsList;

	public ArrayList<Category> getCategories() {
		return this.categories;
	}

	public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}

	public ArrayList<GoodsShort> getGoodsList() {
		return this.goodsList;
	}

	public void setGoodsList(ArrayList<GoodsShort> goodsList) {
		this.goodsList = goodsList;
	}

}
