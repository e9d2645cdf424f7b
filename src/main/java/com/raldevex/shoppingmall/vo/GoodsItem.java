package com.raldevex.shoppingmall.vo;

/**
 * 购物车中的一项商品记录
 * 
 */
public class GoodsItem {
	/**
	 * One cart line. No setter checks a value against another, for example price against
	 * marketPrice or stock against onSale.
	 */
	private int goodsId;
	private String goodsName;
	private int sellerId;
	private String imageUrl;
	private String description;
	private boolean selected;
	/**
	 * Prices are float, so amounts carry binary rounding.
	 */
	private float price;
	private boolean hasActivity;
	private float marketPrice;
	private int stock;
	private boolean onSale;
	private boolean favorite;

	public void setPrice(float price) {
		this.price = price;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setMarketPrice(float marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOnSale(boolean onSale) {
		this.onSale = onSale;
	}

	public boolean isOnSale() {
		return onSale;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Only stores the flag. Nothing in this class adds the item to a cart total.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	public String getDescription() {
		return this.description;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public int getStock() {
		return stock;
	}

	public float getPrice() {
		return price;
	}

	public boolean isHasActivity() {
		return hasActivity;
	}

	public float getMarketPrice() {
		return marketPrice;
	}

	public int getSellerId() {
		return sellerId;
	}

	public String getImageUrl() {
		return imageUrl;
	}


}
