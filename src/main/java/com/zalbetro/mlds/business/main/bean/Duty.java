/*
 * Holds a selectable job title as an id and a name, with plain accessors.
 */
package com.zalbetro.mlds.business.main.bean;

/**
 * 注册时可选的职务
 */
public class Duty {

	private String id;// 职务id
	private String name;// 职务名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
