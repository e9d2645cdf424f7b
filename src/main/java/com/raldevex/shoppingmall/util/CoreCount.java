/*
 * Core-count choices; each of the four constants holds a Chinese display label.
 */
package com.raldevex.shoppingmall.util;

public enum CoreCount {
 
	one("单核"), two("双核"), four("四核"), eight("八核");
	
	public String label;
	
	private CoreCount(String label) {
		this.label = label;
	}
}
