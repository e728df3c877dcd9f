/*
 * Serializable wrapper around one JSON string holding the result paper.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import java.io.Serializable;

/**
 * 考试结果中的试卷，questionJson 的 typeMap 按题型列出试题
 */
public class ExamRightAnswerPagerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unparsed; decode it to reach the typeMap.
	 */
	private String questionJson;

	public String getQuestionJson() {
		return questionJson;
	}

	public void setQuestionJson(String questionJson) {
		this.questionJson = questionJson;
	}
}
