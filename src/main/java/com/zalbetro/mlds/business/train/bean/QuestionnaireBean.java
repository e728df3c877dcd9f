/*
 * Plain serializable data for one questionnaire, assessment or exam. Every field is a string
 * exactly as received, with no parsing or validation, so callers compare the codes with string
 * equality.
 */
package com.zalbetro.mlds.business.train.bean;

import java.io.Serializable;

/**
 * 培训班的问卷、评估或考试。
 * type：评估 "0" 组织方评估、"1" 讲师评估；assess_way："1" 可在手机上评估；is_done："1" 已完成。
 */
public class QuestionnaireBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	/**
	 * Compare against "0" or "1" as strings; a field absent from the input stays null.
	 */
	private String type;
	private String assess_way;
	/**
	 * Times are plain strings in whatever format arrives; nothing in this class compares or parses
	 * them.
	 */
	private String begin_time;
	private String end_time;
	/**
	 * Only "1" means done; any other value, including null, reads as not done when compared with
	 * "1".
	 */
	private String is_done;
	/**
	 * Stored as text, so a numeric comparison needs parsing first.
	 */
	private String pass_score;// 及格分，如 "60.0"
	private String test_time;// 考试时长
	/**
	 * Address as received; nothing here checks it.
	 */
	private String url;// 网页地址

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAssess_way() {
		return assess_way;
	}

	public void setAssess_way(String assess_way) {
		this.assess_way = assess_way;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getIs_done() {
		return is_done;
	}

	public void setIs_done(String is_done) {
		this.is_done = is_done;
	}

	public String getPass_score() {
		return pass_score;
	}

	public void setPass_score(String pass_score) {
		this.pass_score = pass_score;
	}

	public String getTest_time() {
		return test_time;
	}

	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
