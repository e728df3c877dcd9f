/*
 * Detail of one mock exam, parsed by ExamController.parseSimuDetailBean and passed between screens
 * as a Serializable. Besides the fields it shares with a regular exam detail, it carries a web
 * address for taking the test and the list of earlier attempts.
 */
package com.zalbetro.mlds.business.exam.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟考试详情（exam/simulate/detail 返回），含历史成绩
 */
public class SimuExamDetailBean implements Serializable {

	/**
	 * A different value makes previously serialised objects fail to deserialise.
	 * SimuExamHistoryBean must stay Serializable too, because it sits inside this object.
	 */
	private static final long serialVersionUID = 1L;

	private String my_id;// 考试id
	private String name;// 考试名称
	private String cover;// 封面
	private String url;// 网页考试地址
	private String description;// 考试说明
	private String begin_time;// 开始时间
	private String end_time;// 结束时间
	private String test_time;// 考试时长（分钟）
	private double score;// 总分
	private double pass_score;// 及格分
	private List<SimuExamHistoryBean> history_list;// 历史成绩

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public List<SimuExamHistoryBean> getHistory_list() {
		// Returned as stored, so it is null when never set, and callers must check it before
		// indexing.
		return history_list;
	}

	public void setHistory_list(List<SimuExamHistoryBean> history_list) {
		this.history_list = history_list;
	}

}
