/*
 * Holds one category for a listing, made up of a numeric id, a display name and an image address.
 * Each value is stored and returned as given, with no validation.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 商品分类：编号、名称与图片地址
 * 
 */
public class Category {
	/**
	 * categoryId stays 0 until set. categoryName and categoryImageUrl stay null until set.
	 */
	private int categoryId;
	private String categoryName;
	/**
	 * Kept as a plain string, and nothing here checks that it forms a valid address.
	 */
	private String categoryImageUrl;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryImageUrl(String categoryImageUrl) {
		this.categoryImageUrl = categoryImageUrl;
	}

	public String getCategoryImageUrl() {
		return categoryImageUrl;
	}

}
