/*
 * Holds the flag and id returned about a recommended app, both ints that default to 0. toString
 * labels feedId as id.
 */
package com.raldevex.shoppingmall.vo;

/**
 *  推荐应用的反馈结果：标志与编号
 * 
 */
public class RecommendSoftWareFeed {
	private int flag;
	private int feedId;

	public int getFlag() {
		return this.flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFeedId() {
		return feedId;
	}

	public void setFeedId(int id) {
		this.feedId = id;
	}


	@Override
	public String toString() {
		return "RecommendSoftWareFeedVO [flag=" + flag + ", id=" + feedId + "]";
	}
}
