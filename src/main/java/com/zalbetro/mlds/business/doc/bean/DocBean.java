/*
 * Holds one document row as it comes from the server and as it is stored in the local LitePal
 * table. The description and type getters substitute defaults, so the adapter can bind them
 * without null checks.
 */
package com.zalbetro.mlds.business.doc.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * 文档列表项（最新、最热、收藏、我发布的），缓存在本地数据库，
 * cate_type、indicate_status、save_cache_user_id、save_cache_org 用于区分缓存
 */
public class DocBean extends DataSupport {

	/**
	 * This constant is public, so callers can compare getDescription's result with it to tell that
	 * no description was given.
	 */
	public static final String NODATA = "暂无简介";

	private String my_id;// 文档id
	private String name;// 文档名称
	private String description;// 文档描述
	private String cover;// 封面
	private String type;// 文件类型，如 pdf、docx、mp4
	/**
	 * This float is passed straight to RatingBar.setRating in DocAdapter.
	 */
	private float composite_avg_score;// 综合评分
	/**
	 * Kept as an int; DocAdapter converts it to a string before formatting it with
	 * StringUtils.displayNum.
	 */
	private int browse_count;// 浏览次数
	private String create_time;// 上传时间

	/**
	 * These four fields are bookkeeping for the local cache rather than document data.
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		// Null and empty descriptions, as judged by StringUtils.isEmpty, both read back as NODATA,
		// so the stored value and the returned one can differ.
		return StringUtils.isEmpty(description) ? NODATA : description;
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

	public String getType() {
		// A null type reads as an empty string, so DocAdapter.getTypeImage receives "" and picks
		// default_knowledge.
		return type == null ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public float getComposite_avg_score() {
		return composite_avg_score;
	}

	public void setComposite_avg_score(float composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}

	public int getBrowse_count() {
		return browse_count;
	}

	public void setBrowse_count(int browse_count) {
		this.browse_count = browse_count;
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
