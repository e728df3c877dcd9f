/*
 * Recommended-course record that extends LitePal's DataSupport, so instances can be saved to and
 * loaded from a table. Two getters replace empty text with display defaults, while the fields keep
 * the raw stored values.
 */
package com.zalbetro.mlds.business.main.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Details 描 述： 推荐单课实体类
 *
 */
public class RecommendCourseBean extends DataSupport {

	private String my_id;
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
		// When StringUtils.isEmpty reports the description empty, the getter returns NODATA
		// instead; the field itself still holds the original value, so saving keeps it unchanged.
		return StringUtils.isEmpty(description)?NODATA:description;
	}

	private static final String NODATA = "暂无简介";

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getComposite_avg_score() {
		// An empty score reads back as "0", so callers always get a numeric string to show.
		return StringUtils.isEmpty(composite_avg_score)?"0":composite_avg_score;
	}

	public void setComposite_avg_score(String composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}

	/**
	 * As a boxed Integer, this may be null when never set, unlike course_hour, which is a
	 * primitive and defaults to 0.0.
	 */
	public Integer getStudy_person_num() {
		return study_person_num;
	}

	public void setStudy_person_num(Integer study_person_num) {
		this.study_person_num = study_person_num;
	}

	public double getCourse_hour() {
		return course_hour;
	}

	public void setCourse_hour(double course_hour) {
		this.course_hour = course_hour;
	}

	/**
	 * Both prices are kept as strings, so any arithmetic on them needs parsing by the caller.
	 */
	public String getStandard_price() {
		return standard_price;
	}

	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}

	public String getPreferential_price() {
		return preferential_price;
	}

	public void setPreferential_price(String preferential_price) {
		this.preferential_price = preferential_price;
	}

	private String name;
	private String description;
	private String cover;
	private String composite_avg_score;
	private Integer study_person_num;
	private double course_hour;
	private String standard_price;
	private String preferential_price;
	private String is_free;

	public String getIs_free() {
		return is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

}
