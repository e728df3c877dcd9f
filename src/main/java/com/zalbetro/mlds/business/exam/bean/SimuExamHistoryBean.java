/*
 * One past attempt at a mock exam: the record id, exam name, address for viewing the paper, score
 * and answer time. It is Serializable so it can travel inside SimuExamDetailBean.
 */
package com.zalbetro.mlds.business.exam.bean;

import java.io.Serializable;

/**
 * 模拟考试的一次历史成绩，列表第一项为最好成绩，第二项为最近一次
 */
public class SimuExamHistoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String my_id;// 考试记录id
	private String exam_name;// 考试名称
	private String url;// 查看试卷的地址
	/**
	 * Stored as a double, so it stays 0.0 if never set.
	 */
	private double object_score;// 得分
	private String answer_time;// 答卷时间

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getExam_name() {
		return exam_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getObject_score() {
		return object_score;
	}

	public void setObject_score(double object_score) {
		this.object_score = object_score;
	}

	public String getAnswer_time() {
		// Null becomes "", so a missing time shows as blank.
		return answer_time == null ? "" : answer_time;
	}

	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}

}
