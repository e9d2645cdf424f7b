/*
 * Three-tier strength enum; each constant keeps its Chinese label publicly.
 */
package com.raldevex.shoppingmall.util;

public enum Tier {
 
	one("普通"), two("良好"), three("强大");
	
	public String label;
	
	private Tier(String label) {
		this.label = label;
	}
}
