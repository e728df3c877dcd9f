/*
 * Detail of one regular exam, parsed by ExamController.parseDetailBean and passed between screens
 * as a Serializable. Text getters give "" or "0" for missing values, except view_result_style,
 * which comes back as stored.
 */
package com.zalbetro.mlds.business.exam.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 考试详情（exam/examDetail 返回），经 Intent 传给详情页。
 * status 为考试状态 0-9，见 GlobalConstants.EXAM_STATE_*
 */
public class ExamDetailBean implements Serializable {

	/**
	 * Objects serialised under a different value fail to deserialise.
	 */
	private static final long serialVersionUID = 1L;

	private String my_id;// 考试id
	private String name;// 考试名称
	private String cover;// 封面
	private String description;// 考试说明
	private String begin_time;// 开始时间
	private String end_time;// 结束时间
	private String test_time;// 考试时长（分钟）
	/**
	 * These are doubles, so they stay 0.0 when never set. A 0.0 pass mark cannot be told apart
	 * from a missing one.
	 */
	private double score;// 总分
	private double pass_score;// 及格分
	private String credit;// 学分
	private String status;// 考试状态
	private String view_result_style;// 查看考试结果的方式

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDescription() {
		// A null or empty description reads as the placeholder literal.
		return StringUtils.isEmpty(description) ? "暂无" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBegin_time() {
		return begin_time == null ? "" : begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time == null ? "" : end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getTest_time() {
		return StringUtils.isEmpty(test_time) ? "0" : test_time;
	}

	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public double getPass_score() {
		return pass_score;
	}

	public void setPass_score(double pass_score) {
		this.pass_score = pass_score;
	}

	public String getCredit() {
		// A missing or empty credit reads as "0".
		return StringUtils.isEmpty(credit) ? "0" : credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getStatus() {
		// Null becomes "", which matches none of the state codes 0 to 9.
		return status == null ? "" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getView_result_style() {
		// Returned as stored, null included.
		return view_result_style;
	}

	public void setView_result_style(String view_result_style) {
		this.view_result_style = view_result_style;
	}

}
