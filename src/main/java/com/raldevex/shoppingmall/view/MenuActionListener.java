package com.raldevex.shoppingmall.view;

/**
 * 监听Menu点击事件Handler
 * 
 */
public interface MenuActionListener {

	/**
	 * 点击第1个Option
	 */
	public void onOption1();

	/**
	 * 点击第2个Option
	 */
	public void onOption2();

	/**
	 * 点击第3个Option
	 */
	public void onOption3();
	
	/**
	 * 点击第4个Option
	 */
	public void onOption4();
	
	/**
	 * 点击第5个Option
	 */
	public void onOption5();

}
