package com.raldevex.shoppingmall.vo;

/**
 * 名称与值
 * 
 */
public class Tag {
	/**
	 * Generic name and value pair, used for the goods detail images and the picture list in RecommendSoftWare.
	 */
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
