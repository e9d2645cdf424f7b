/*
 * Holds one recharge amount choice: a price, a sale price and a product id. Nothing checks that
 * salePrice is at or below price.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 充话费时候的金额选项：价格、售价与产品ID
 * 
 */
public class PhoneSubItem {
	private float price;
	private float salePrice;
	private int productId;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public float getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(float salePrice) {
		this.salePrice = salePrice;
	}

	public int getProductId() {
		return productId;
	}

	@Override
	public String toString() {
		return "PhoneSubItem [price=" + price + ", salePrice=" + salePrice + ", productId=" + productId + "]";
	}

}
