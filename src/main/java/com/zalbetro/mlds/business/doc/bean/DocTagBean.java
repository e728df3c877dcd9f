/*
 * A Serializable id-and-name pair for one document tag. It is kept in DocDetailBean's tag list so
 * it travels with the detail.
 */
package com.zalbetro.mlds.business.doc.bean;

import java.io.Serializable;

/**
 * 文档标签
 */
public class DocTagBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String my_id;// 标签id
	private String name;// 标签名称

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

}
