/*
 * Holds one recommended document for the home page, stored locally through LitePal. Two getters
 * never hand back raw gaps: getDescription swaps an empty description for a placeholder, and
 * getType turns null into "". The other getters return stored values as they are, null included.
 */
package com.zalbetro.mlds.business.main.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Details 描 述： 推荐文库实体类
 *
 */
public class RecommendDocBean extends DataSupport {

	/**
	 * getDescription returns this placeholder whenever StringUtils.isEmpty reports the description
	 * empty, so the screen shows text instead of a blank.
	 */
	private static final String NODATA = "暂无简介";

	private String my_id;// 文档id
	private String name;// 文档名称
	private String description;// 文档描述
	private String cover;// 封面
	private String type;// 文件类型，如 pdf、docx、mp4
	/**
	 * The score is a float and is returned unrounded. Any display rounding is left to the caller.
	 */
	private float composite_avg_score;// 综合评分
	private int browse_count;// 浏览次数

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

	/**
	 * Returning "" instead of null lets callers compare the type without a null check.
	 */
	public String getType() {
		// 没有类型时按普通知识显示默认图片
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

}
