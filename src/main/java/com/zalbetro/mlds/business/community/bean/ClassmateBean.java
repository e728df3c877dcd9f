/*
 * Serializable holder for one member of a community, with every field, including the identity
 * code, kept as a string.
 */
package com.zalbetro.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 社区（班级）的一个成员。identity："2" 管理员。
 */
public class ClassmateBean implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java serialization from rejecting stored instances because of
	 * a computed id mismatch.
	 */
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String name;
	private String head_photo;
	private String department;
	/**
	 * Kept as text; this class does no parsing or checking of the code.
	 */
	private String identity;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
}
