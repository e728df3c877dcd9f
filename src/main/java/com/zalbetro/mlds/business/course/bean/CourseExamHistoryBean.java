/*
 * Holds one past attempt at an exam, listed inside CourseExamDetailBean, with its start time,
 * status text, result id and score.
 */
package com.zalbetro.mlds.business.course.bean;

import java.io.Serializable;

/** 
 * 类描述：历史考试记录
 */
public class CourseExamHistoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String answer_time;    //答题开始时间
	private String exam_status;    //anwser:答题中，unFinished:未完成，finish:已完成
	private String result_id;      //考试结果ID
	/**
	 * As a primitive double, a missing score reads as 0.0, unlike CourseExamDetailBean, which
	 * defaults its Integer score to 100.
	 */
	private double score;

	public CourseExamHistoryBean() {
	      super();
	 }
	public String getAnswer_time() {
		return answer_time;
	}
	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}
	public String getExam_status() {
		return exam_status;
	}
	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}
	public String getResult_id() {
		return result_id;
	}
	public void setResult_id(String result_id) {
		this.result_id = result_id;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
}
