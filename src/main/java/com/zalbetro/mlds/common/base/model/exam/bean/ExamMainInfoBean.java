/*
 * Serializable holder for one exam's ids, name, duration and result style, with a getter and
 * setter per field and no checks on the values.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import java.io.Serializable;

/**
 * 本次考试的主要信息：考试、试卷、名称、时长（分钟）和成绩显示方式
 */
public class ExamMainInfoBean implements Serializable {

	/**
	 * Fixed version number, so serialized copies still load after changes that keep the field
	 * layout compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String exam_id;
	private String paper_id;
	private String exam_name;
	/**
	 * Minutes as an int; 0 when never set.
	 */
	private int exam_time;
	private String showResultStyle;

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getExam_name() {
		return exam_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public int getExam_time() {
		return exam_time;
	}

	public void setExam_time(int exam_time) {
		this.exam_time = exam_time;
	}

	public String getShowResultStyle() {
		return showResultStyle;
	}

	public void setShowResultStyle(String showResultStyle) {
		this.showResultStyle = showResultStyle;
	}
}
