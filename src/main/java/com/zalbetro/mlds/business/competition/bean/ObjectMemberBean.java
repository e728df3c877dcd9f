/*
 * Holds one team member of a project competition as serializable strings: id, name, sex, contact
 * details, department and the fee the member owes. Accessors store and return values unchanged, so
 * null and empty values pass through.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 项目大赛的一个团队成员。
 */
public class ObjectMemberBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String sex;
	private String mobile;
	private String email;
	private String department;
	/**
	 * Text, not a number, so any total over several members needs each value parsed first, with
	 * null or non-numeric input handled.
	 */
	private String need_pay_fee;// 应缴费用（元）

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

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getNeed_pay_fee() {
		return need_pay_fee;
	}

	public void setNeed_pay_fee(String need_pay_fee) {
		this.need_pay_fee = need_pay_fee;
	}
}
