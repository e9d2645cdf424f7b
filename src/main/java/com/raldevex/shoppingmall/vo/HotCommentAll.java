/*
 * Bundles a list of HotComment entries with a separate listSize count. setListSize is independent
 * of the list, so the two agree only when the caller sets them together.
 */
package com.raldevex.shoppingmall.vo;

import java.util.ArrayList;

/**
 * 客户反馈信息（HotComment）的列表及其条数
 * 
 */
public class HotCommentAll {
	private ArrayList<HotComment> listHotComment;
	private int listSize;

	public ArrayList<HotComment> getListHotComment() {
		return listHotComment;
	}

	public void setListSize(int listsize) {
		this.listSize = listsize;
	}

	public void setListHotComment(ArrayList<HotComment> listhotComment) {
		this.listHotComment = listhotComment;
	}

	public int getListSize() {
		return this.listSize;
	}

	@Override
	public String toString() {
		return "HotCommentAllVO [listhotComment=" + listHotComment + ", listSize=" + listSize + "]";
	}
}
