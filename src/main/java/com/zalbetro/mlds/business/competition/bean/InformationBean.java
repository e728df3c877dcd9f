/*
 * Holds one news item of a division as serializable strings: id, title, author, publish time,
 * division name and url, each returned exactly as set.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 分赛区的一条赛场资讯。
 */
public class InformationBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String title;
	private String author;
	/**
	 * Kept as text in whatever format was supplied, so sorting by it is string ordering unless a
	 * caller parses it first.
	 */
	private String publish_time;
	private String division_name;
	/**
	 * Stored as given; nothing here builds or checks it.
	 */
	private String url;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getDivision_name() {
		return division_name;
	}

	public void setDivision_name(String division_name) {
		this.division_name = division_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
