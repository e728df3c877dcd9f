/*
 * Serializable holder for three unparsed JSON strings from the result query; each needs its own
 * decoding step before use.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import java.io.Serializable;

/**
 * 查看考试结果接口的返回：成绩分析、试卷和作答结果，各为一段 JSON
 */
public class ExamRightAnswerBean implements Serializable {

	/**
	 * Fixed version number, so serialized copies stay readable while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String examScoreAnalysisDtoJson;
	private String paperJson;
	private String resultJson;

	public String getExamScoreAnalysisDtoJson() {
		return examScoreAnalysisDtoJson;
	}

	public void setExamScoreAnalysisDtoJson(String examScoreAnalysisDtoJson) {
		this.examScoreAnalysisDtoJson = examScoreAnalysisDtoJson;
	}

	public String getPaperJson() {
		return paperJson;
	}

	public void setPaperJson(String paperJson) {
		this.paperJson = paperJson;
	}

	public String getResultJson() {
		return resultJson;
	}

	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}
}
