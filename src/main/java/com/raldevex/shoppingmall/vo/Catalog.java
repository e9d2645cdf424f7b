/*
 * Holds one guide entry, made up of an id, a title and body text. Because it is Serializable, Java
 * serialization writes all three fields by default.
 */
package com.raldevex.shoppingmall.vo;

import java.io.Serializable;

/**
 * 导购资讯条目：编号、标题与内容
 * 
 */
public class Catalog implements Serializable {
	private int catalogId;
	private String title;
	private String content;

	public int getCatalogId() {
		return this.catalogId;
	}

	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return this.content;
	}


	@Override
	public String toString() {
		// catalogId is left out of this text.
		return "CatalogVO [title=" + title + ", content=" + content + "]";
	}

}
