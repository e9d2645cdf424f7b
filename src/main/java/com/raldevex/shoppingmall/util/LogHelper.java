package com.raldevex.shoppingmall.util;

/**
 * 工具类,log输出的入口（当前为空实现,不输出任何内容）
 */
public class LogHelper {
	/**
	 * 应用信息的log入口
	 * @param args 要输出的信息
	 */
	public static void logMessage(String args) {
    }
	
	/**
	 * 带标签的log入口
	 * @param tag 标签
	 * @param args 要输出的信息
	 */
	public static void logTaggedMessage(String tag, String args) {
    }
	
	/**
	 * 错误信息的log入口
	 * @param args 要输出的信息
	 */
	public static void logError(String args) {
    }
}
