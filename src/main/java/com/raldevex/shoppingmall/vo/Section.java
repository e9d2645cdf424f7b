/*
 * Holds a title and two parallel resource-id arrays, where index i of questions pairs with index i
 * of answers; the getters return the stored arrays themselves, not copies.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 常见问题的一个分类：标题，问题和答案的字符串资源id（两个数组一一对应）
 */
public class Section {
	private String title;
	private int[] questions;
	private int[] answers;

	public Section(String title, int[] questions, int[] answers) {
		this.title = title;
		this.questions = questions;
		this.answers = answers;
	}

	public String getTitle() {
		return title;
	}

	public int[] getQuestions() {
		return questions;
	}

	public int[] getAnswers() {
		return answers;
	}
}
