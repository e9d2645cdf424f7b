/*
 * Stock levels; each of three constants carries a Chinese display label.
 */
package com.raldevex.shoppingmall.util;

public enum StockLevel {
 
	one("较少"), two("正常"), three("充足");
	
	public String label;
	
	private StockLevel(String label) {
		this.label = label;
	}
}
