/*
 * Holds one recommended topic: an id, title, description and cover. It is stored locally through
 * LitePal, and every getter returns the stored value unchanged, null included.
 */
package com.zalbetro.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Details 描 述： 推荐专题实体类
 *
 */
public class RecommendTopicBean extends DataSupport {

	private String my_id;// 专题id
	private String title;// 专题标题
	private String description;// 专题描述
	private String cover;// 封面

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

}
