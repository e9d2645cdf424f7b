/*
 * Three-level grading enum; each constant keeps a Chinese label in a public field.
 */
package com.raldevex.shoppingmall.util;

public enum Rank {

	one("普通"), two("良好"), three("优秀");
	
	public String label;
	
	private Rank(String label) {
		this.label = label;
	}
}
