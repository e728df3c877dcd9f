/*
 * One spinner entry with an optional id and a display name; toString supplies the label shown.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 下拉框的一项。
 */
public class SpinnerBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;

	public SpinnerBean() {
	}

	/**
	 * Name-only entry; my_id stays null.
	 */
	public SpinnerBean(String name) {
		this.name = name;
	}

	public SpinnerBean(String my_id, String name) {
		this.my_id = my_id;
		this.name = name;
	}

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

	/**
	 * 下拉框直接显示的文字。
	 */
	@Override
	public String toString() {
		// A null name shows as an empty label instead of the text "null".
		return name == null ? "" : name;
	}

}
