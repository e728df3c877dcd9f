/*
 * Pairs a question-type title with that type's questions for one answer-sheet group, storing the
 * list as given.
 */
package com.zalbetro.mlds.common.base.model.exam;

import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * 答题卡的一组：一种题型的名称和该题型的试题
 */
public class ExamCarBean {

	private String typeName;
	private List<ExamQuestionBean> examBeans;

	public ExamCarBean(String typeName, List<ExamQuestionBean> examBeans) {
		this.typeName = typeName;
		this.examBeans = examBeans;
	}

	public String getTypeName() {
		return typeName;
	}

	public List<ExamQuestionBean> getExamBeans() {
		return examBeans;
	}
}
