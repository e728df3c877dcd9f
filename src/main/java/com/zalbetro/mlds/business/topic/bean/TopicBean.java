/*
 * LitePal model for one topic list item. It is Serializable, so the same object can be put in an
 * Intent as well as saved through DataSupport. The getters return raw values, null included, so
 * display code must guard against nulls. The four cache fields tag saved rows by category, list
 * tag, user and organization.
 */
package com.zalbetro.mlds.business.topic.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 专题列表项（推荐、最热、最新），缓存在本地数据库，并经 Intent 传给专题详情页
 */
public class TopicBean extends DataSupport implements Serializable {

	/**
	 * Fixed so that a serialized TopicBean passed in an Intent stays readable while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String my_id;// 专题id
	private String title;// 专题标题
	private String description;// 专题描述
	private String cover;// 封面
	private String create_time;// 发布时间

	/**
	 * Filled only when the row is cached; server replies leave these four null.
	 */
	private String cate_type;// 缓存分类
	private String indicate_status;// 缓存标签
	private String save_cache_user_id;// 缓存用户ID
	private String save_cache_org;// 缓存组织名称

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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCate_type() {
		return cate_type;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public String getIndicate_status() {
		return indicate_status;
	}

	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}

	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}

	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}

	public String getSave_cache_org() {
		return save_cache_org;
	}

	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}

}
