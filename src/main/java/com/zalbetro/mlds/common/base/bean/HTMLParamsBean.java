/*
 * Serializable pair of a page address and a title, set together by the constructor and passed as
 * one object; the setters can replace either field afterwards.
 */
package com.zalbetro.mlds.common.base.bean;

import java.io.Serializable;

/**
 * BaseHTMLActivity的参数：页面地址和标题，放在"serializeEntity"里传递。
 */
public class HTMLParamsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 网页地址 */
	private String URL;
	/** 标题，为空时BaseHTMLActivity用默认标题 */
	private String title;

	public HTMLParamsBean(String URL, String title) {
		this.URL = URL;
		this.title = title;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
