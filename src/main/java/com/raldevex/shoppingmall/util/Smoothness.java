/*
 * Smoothness levels; each of three constants holds a Chinese label in a public field.
 */
package com.raldevex.shoppingmall.util;

public enum Smoothness {
 
	one("不稳定"), two("稳定"), three("流畅");
	
	public String label;
	
	private Smoothness(String label) {
		this.label = label;
	}
}
