/*
 * Serializable holder of a content string and a create_time string. The no-argument constructor
 * leaves both null; the two-argument one sets them in that order.
 */
package com.zalbetro.mlds.business.ask.bean;

import java.io.Serializable;

/**
 * 提问人对问题的一条补充。
 */
public class SupplyQuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	private String create_time;

	public SupplyQuestionBean() {
	}

	public SupplyQuestionBean(String content, String create_time) {
		this.content = content;
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
