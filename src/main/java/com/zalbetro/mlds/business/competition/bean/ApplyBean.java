/*
 * A serializable form bean holding every signup field for the player, course, project and lecturer
 * forms as plain strings. Each form fills only the fields it uses and leaves the rest null.
 * Serializable lets the whole bean travel as an intent extra or a serialized object. The getters
 * and setters neither check nor convert values.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 报名（选手/课程/项目/讲师）时提交的表单内容。
 */
public class ApplyBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets saved or passed instances be read back as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String my_id;// 大赛id
	/**
	 * The person's details: name, sex, mobile, email and weixin, each stored exactly as entered.
	 */
	private String name;
	private String sex;
	private String mobile;
	private String email;
	private String weixin;
	private String division_id;// 分赛区
	/**
	 * These two values, like division_id, are stored as strings; this class does not check them
	 * against any list.
	 */
	private String teachingType;// 授课类型
	private String lessonpayInterval;// 课酬区间
	/**
	 * Free-text profile fields. A form that does not show a field leaves it null.
	 */
	private String slogan;
	private String synopsis;// 简介
	private String interest;
	private String speciality;
	private String directions;// 说明
	/**
	 * The project fields are used only by the project form; the begin and end times are strings
	 * whose format and order are not checked here.
	 */
	private String project_name;
	private String project_implement_begin_time;
	private String project_implement_end_time;

	/**
	 * No getter substitutes a default, so callers that build requests must handle null for any
	 * field their form did not set.
	 */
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getDivision_id() {
		return division_id;
	}

	public void setDivision_id(String division_id) {
		this.division_id = division_id;
	}

	public String getTeachingType() {
		return teachingType;
	}

	public void setTeachingType(String teachingType) {
		this.teachingType = teachingType;
	}

	public String getLessonpayInterval() {
		return lessonpayInterval;
	}

	public void setLessonpayInterval(String lessonpayInterval) {
		this.lessonpayInterval = lessonpayInterval;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getDirections() {
		return directions;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getProject_implement_begin_time() {
		return project_implement_begin_time;
	}

	public void setProject_implement_begin_time(String project_implement_begin_time) {
		this.project_implement_begin_time = project_implement_begin_time;
	}

	public String getProject_implement_end_time() {
		return project_implement_end_time;
	}

	public void setProject_implement_end_time(String project_implement_end_time) {
		this.project_implement_end_time = project_implement_end_time;
	}
}
