/*
 * Holds one recommended training class, stored locally through LitePal. It has the class's id,
 * name, begin and end times and cover. The applied count and the fee are strings, and both getters
 * default to "0" when the value is null.
 */
package com.zalbetro.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Details 描 述： 推荐培训班实体类
 *
 */
public class RecommendTrainBean extends DataSupport {

	private String my_id;// 培训班id
	private String name;// 培训班名称
	private String begin_time;// 开始时间 yyyy-MM-dd...
	private String end_time;// 结束时间 yyyy-MM-dd...
	private String cover;// 封面
	private String applied_count;// 已报名人数
	private String standard_fee;// 费用，"0"为免费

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

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * A missing count reads as "0", so callers can display or parse it without a null check.
	 */
	public String getApplied_count() {
		return applied_count == null ? "0" : applied_count;
	}

	public void setApplied_count(String applied_count) {
		this.applied_count = applied_count;
	}

	/**
	 * A missing fee reads as "0", which the field comment defines as free.
	 */
	public String getStandard_fee() {
		return standard_fee == null ? "0" : standard_fee;
	}

	public void setStandard_fee(String standard_fee) {
		this.standard_fee = standard_fee;
	}

}
