/*
 * Serializable score summary with the exam name, the paper's total score and the earned score.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import java.io.Serializable;

/**
 * 考试成绩分析：考试名称、试卷总分和得分
 */
public class ExamRightAnswerDtoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String examName;
	/**
	 * Both scores are strings as received; parse them before comparing or computing a ratio, e.g.
	 * "80" of "100" gives 0.8.
	 */
	private String paperScore;
	private String stuScore;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getPaperScore() {
		return paperScore;
	}

	public void setPaperScore(String paperScore) {
		this.paperScore = paperScore;
	}

	public String getStuScore() {
		return stuScore;
	}

	public void setStuScore(String stuScore) {
		this.stuScore = stuScore;
	}
}
