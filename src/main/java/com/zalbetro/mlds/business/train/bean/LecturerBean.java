/*
 * Serializable holder for one lecturer's data. ScheduleBean and TrainClassDetail keep lists of
 * these.
 */
package com.zalbetro.mlds.business.train.bean;

import java.io.Serializable;

/**
 * 培训班的讲师。
 */
public class LecturerBean implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Server-side id, kept as a string.
	 */
	private String my_id;
	private String name;
	private String title;// 职称
	/**
	 * Photo address as received; nothing here checks or loads it.
	 */
	private String head_photo;
	private String phone;
	private String email;
	private String brief;// 简介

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}
}
