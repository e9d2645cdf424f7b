package com.raldevex.shoppingmall.vo;

import java.io.Serializable;

/**
 * 商品的简要信息
 * 
 */
public class GoodsShort implements Serializable {
	/**
	 * Serializable, so instances can go into a Parcel list. OrderToSuccessParcelableCreator reads
	 * them back that way.
	 */
	private int goodsId;
	private String goodsName;
	private String imageUrl;
	private float price;
	private int stock;
	private int sellerId;
	private int sales;
	private String sellerName;

	public GoodsShort() {

	}

	/**
	 * Leaves sellerId, sales and sellerName unset: 0, 0 and null.
	 */
	public GoodsShort(int goodsId, String goodsName, String imageUrl, float price, int stock) {
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.imageUrl = imageUrl;
		this.price = price;
		this.stock = stock;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getStock() {
		return stock;
	}

	public int getGoodsId() {
		return this.goodsId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public float getPrice() {
		return price;
	}

	/**
	 * Only the id, name and image appear in log output.
	 */
	@Override
	public String toString() {
		return "GoodsShort [goodsId=" + goodsId + ", goodsName=" + goodsName + ", imageUrl=" + imageUrl + "]";
	}

}
