/*
 * Serializable image record with separate full-size and thumbnail URLs.
 */
package com.zalbetro.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 动态或问题附带的一张图片。
 */
public class ImageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String url;// 原图地址
	private String thumb_url;// 缩略图地址，为空时用原图

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	/**
	 * 列表中显示用的地址：有缩略图时用缩略图，否则用原图。
	 */
	public String getDisplayUrl() {
		// For example, a null or empty thumb_url with url "a.jpg" gives "a.jpg", while thumb_url
		// "t.jpg" gives "t.jpg".
		return thumb_url == null || thumb_url.length() == 0 ? url : thumb_url;
	}

}
