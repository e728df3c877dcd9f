/*
 * Serializable group for one question type: its name and that type's questions, in list order.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷 typeMap 中的一种题型：题型名称和该题型的试题
 */
public class ExamTypeMapBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 题型名称，如“单选题” **/
	private String typeName;
	/**
	 * Starts empty, so the getter is non-null unless a setter passes null; the setter keeps the
	 * given list itself.
	 */
	private List<ExamQuestionBean> questionList = new ArrayList<ExamQuestionBean>();

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<ExamQuestionBean> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<ExamQuestionBean> questionList) {
		this.questionList = questionList;
	}
}
