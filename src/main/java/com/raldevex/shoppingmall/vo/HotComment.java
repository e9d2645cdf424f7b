/*
 * Holds one customer question with the asker's name and a date, plus the service reply with the
 * replier's name. All five values are strings, including date, which is stored as given and never
 * parsed, so its format is whatever the caller supplied.
 */
package com.raldevex.shoppingmall.vo;

/**
 * 客户反馈信息：客户提问，客户的名称，日期，客服名称和回复内容
 * 
 */
public class HotComment {
	private String customQuestion;
	private String customName;
	private String date;
	private String serviceName;
	private String serviceContent;

	public String getCustomQuestion() {
		return this.customQuestion;
	}

	public void setCustomQuestion(String customquestion) {
		this.customQuestion = customquestion;
	}

	public String getCustomName() {
		return this.customName;
	}

	public void setCustomName(String customname) {
		this.customName = customname;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String servicename) {
		this.serviceName = servicename;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(String servicecoontent) {
		this.serviceContent = servicecoontent;
	}

	@Override
	public String toString() {
		// The label reads customquestion in lower case, unlike the field name.
		return "HotCommentVO [customquestion=" + customQuestion + ", customName=" + customName + ", date=" + date + ", serviceName=" + serviceName
				+ ", serviceContent=" + serviceContent + "]";
	}
}
