/*
 * One item of a topic's detail list, either a course or a document as given by reference_type. It
 * is a plain bean that is neither Serializable nor a database model. Some getters replace null
 * with a default so display code can use the value directly: "" for type and is_free, and "0" for
 * both prices.
 */
package com.zalbetro.mlds.business.topic.bean;

/**
 * 专题明细项（subject/detailList）：reference_type 0 为课程，1 为文档（知识）
 */
public class TopicDetailsBean {

	private String my_id;// 课程或文档id
	private String name;// 名称
	private String description;// 描述
	private String cover;// 封面
	private String reference_type;// 0:课程 1:文档
	private String type;// 文档文件类型
	private String time;// 发布时间 yyyy-MM-dd HH:mm:ss
	private String is_free;// 课程是否免费 1:免费
	private String standard_price;// 课程标准价格
	private String preferential_price;// 课程优惠价格，"0"为无优惠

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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getReference_type() {
		return reference_type;
	}

	public void setReference_type(String reference_type) {
		this.reference_type = reference_type;
	}

	public String getType() {
		// "" when absent, so string comparisons on the file type never meet null.
		return type == null ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIs_free() {
		// Null becomes "", which never equals "1", so a missing flag reads as not free.
		return is_free == null ? "" : is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

	public String getStandard_price() {
		// A missing price reads as "0".
		return standard_price == null ? "0" : standard_price;
	}

	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}

	public String getPreferential_price() {
		// A missing discount reads as "0", the same value the field uses for no discount.
		return preferential_price == null ? "0" : preferential_price;
	}

	public void setPreferential_price(String preferential_price) {
		this.preferential_price = preferential_price;
	}

}
