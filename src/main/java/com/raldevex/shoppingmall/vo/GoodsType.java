/*
 * Carries one recommended category's id and caption, both fixed by the constructor and read back
 * through the two getters; the constructor's third argument is not kept.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 性能检测页推荐的商品分类。The tile shows the app's own picture for its place and getGoodsTypeName()
 * as its caption; the server's goodsImg is not shown.
 */
public class GoodsType {
	private int goodsId;
	private String goodsTypeName;

	public GoodsType(int goodsId, String goodsTypeName, String goodsImg) {
		this.goodsId = goodsId;
		this.goodsTypeName = goodsTypeName;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsTypeName() {
		return goodsTypeName;
	}
}
