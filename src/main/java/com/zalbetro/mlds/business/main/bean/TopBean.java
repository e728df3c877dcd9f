/*
 * Holds one ranking entry shared by several ranking lists: an id, a name and a count. The count
 * stays a string, and getNumber returns "0" when it is null.
 */
package com.zalbetro.mlds.business.main.bean;

/**
 * 排行榜一项（社区、文档、问答共用）
 */
public class TopBean {

	private String my_id;
	private String name;// 名称
	private String number;// 参与、阅读或浏览人数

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

	public String getNumber() {
		return number == null ? "0" : number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
