package com.raldevex.shoppingmall.view;

/**
 * 监听Menu点击事件Handler
 * 
 */
public interface MenuActionListener {

	/**
	 * 点击“屏幕适配”Option
	 */
	public void onAdaptScreen();

	/**
	 * 点击“订单查询”Option
	 */
	public void onOrderQuery();

	/**
	 * 点击“更多”Option
	 */
	public void onMore();
	
	/**
	 * 点击“检查更新”Option
	 */
	public void onCheckUpdate();
	
	/**
	 * 点击“退出”Option
	 */
	public void onExit();

}
