/*
 * Serializable option with an id and its display text.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import java.io.Serializable;

/**
 * 试题的一个选项
 */
public class ExamOptionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Choice answers store these ids: one id for a single choice, several joined by commas for
	 * multiple choice.
	 */
	private String my_id;
	private String optionContent;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getOptionContent() {
		return optionContent;
	}

	public void setOptionContent(String optionContent) {
		this.optionContent = optionContent;
	}
}
