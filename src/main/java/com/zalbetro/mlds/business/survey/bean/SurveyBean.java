/*
 * LitePal model for one survey list item, saved to and read from the local database through
 * DataSupport. The first six fields come from the server reply. The four cache fields are stamped
 * by SurveyController.updateSaveData before saving, so cached rows can be told apart by category,
 * list tag, user and organization.
 */
package com.zalbetro.mlds.business.survey.bean;

import org.litepal.crud.DataSupport;

/**
 * 问卷列表项（survey/surveyList），缓存在本地数据库。
 * description 为卷首语，paper_url 为问卷网页地址
 */
public class SurveyBean extends DataSupport {

	private String my_id;// 问卷id
	private String name;// 问卷名称
	private String description;// 卷首语
	private String paper_url;// 问卷地址
	private String begin_time;// 开始时间
	private String end_time;// 结束时间

	/**
	 * Set to "survey" for every cached row; together with indicate_status it is used to delete and
	 * load one list's cache.
	 */
	private String cate_type;// 缓存分类
	/**
	 * Holds the fragment tag, which keeps the waiting and finished lists apart in the cache.
	 */
	private String indicate_status;// 缓存标签
	private String save_cache_user_id;// 缓存用户ID
	private String save_cache_org;// 缓存组织名称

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPaper_url() {
		return paper_url;
	}

	public void setPaper_url(String paper_url) {
		this.paper_url = paper_url;
	}

	public String getBegin_time() {
		// Null becomes "", so callers can concatenate the time without a null check; the same goes
		// for end_time.
		return begin_time == null ? "" : begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time == null ? "" : end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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
