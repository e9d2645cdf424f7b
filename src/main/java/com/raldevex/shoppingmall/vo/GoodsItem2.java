package com.raldevex.shoppingmall.vo;

/**
 * 性能检测页推荐的商品分类。The tile shows the app's own picture for its place and getImageUrl()
 * as its caption, so that is the type name; the server's goodsImg is not shown.
 */
public class GoodsItem2 {
	private int goodsId;
	private String goodsTypeName;

	public GoodsItem2(int goodsId, String goodsTypeName, String goodsImg) {
		this.goodsId = goodsId;
		this.goodsTypeName = goodsTypeName;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getImageUrl() {
		return goodsTypeName;
	}
}
