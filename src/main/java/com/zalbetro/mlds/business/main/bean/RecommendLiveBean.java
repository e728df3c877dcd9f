/*
 * Holds one recommended live session, stored locally through LitePal. start_time, duration and
 * is_free come back as "" when null. The id, name, cover and price are returned exactly as stored.
 */
package com.zalbetro.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Details 描 述： 推荐直播实体类
 *
 */
public class RecommendLiveBean extends DataSupport {

	private String my_id;// 直播id
	private String name;// 直播名称
	private String start_time;// 开始时间 yyyy-MM-dd HH:mm:ss
	private String duration;// 直播时长
	private String cover;// 封面
	/**
	 * Only "1" is documented as free. A null value reads as "", which does not equal "1".
	 */
	private String is_free;// 1:免费
	private String standard_price;// 标准价格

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

	/**
	 * Returning "" for a missing time lets callers take substrings or compare without a null
	 * check.
	 */
	public String getStart_time() {
		return start_time == null ? "" : start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getDuration() {
		return duration == null ? "" : duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getIs_free() {
		return is_free == null ? "" : is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

	public String getStandard_price() {
		return standard_price;
	}

	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}

}
