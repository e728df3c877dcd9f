/*
 * One division entry in the division list, holding its id and name as serializable strings.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 分赛区列表中的一个赛区。
 */
public class ZeneContest implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until set; nothing here checks it.
	 */
	private String my_id;
	private String division_name;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getDivision_name() {
		return division_name;
	}

	public void setDivision_name(String division_name) {
		this.division_name = division_name;
	}
}
