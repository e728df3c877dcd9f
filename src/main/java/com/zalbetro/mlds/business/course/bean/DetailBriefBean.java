/*
 * Carries the brief view of a course detail. It has the same course, price, teacher, flag and
 * approval fields as CourseDetailBean, plus the publisher name, a teacher synopsis and a
 * difficulty level. Every getter with a fallback uses StringUtils.isEmpty, and the fallback text
 * is chosen per field: NODATA for the category, a description-specific placeholder, "0" for hours,
 * prices and try_see, and separate placeholder literals for publisher, synopsis and level. Cover,
 * name, head photo, brief, identifiers and flags are returned raw.
 */
package com.zalbetro.mlds.business.course.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

public class DetailBriefBean {
	private String description; //课程描述
	private String standard_price;    //标准价格
	private String preferential_price; //优惠价格
	private String client_type;
	private String is_scored;    //是否已经评分 0：未评，1：已评
	private String is_favourited;  //是否已收藏 0：未收藏，1：收藏
	private String my_id;   //	课程ID
	private String course_name;
	private String cover; //课程封面
	private String category_name;    //课程分类名称
	/**
	 * As a primitive int, an absent count reads as 0.
	 */
	private int study_person_num;   //课程学习人数
	private String total_hour;  //课程总课时
	private String try_see;    //是否免费试听 0：不可以，1：可以
	
	private String teacher_id; //老师Id
	/**
	 * This is the teacher's name, while the course title is in course_name; brief and synopsis
	 * both describe the teacher, but only synopsis has a fallback.
	 */
	private String name; //课程老师的名称
	private String head_photo;   //老师的头像图片
	private String brief; //老师简介
	private String release_user_name; //发布人
	private String synopsis;//	老师简介
	private String level;//	课程难度等级描述
	
	/**
	 * As an int, this reads 0 when unset, a value outside the codes 1 to 4.
	 */
	private int apply_status; // 1:无需审批, 2:申请中, 3:申请通过, 4:申请被拒绝
	
	public static final String NODATA="暂无";
	

	public String getCategory_name() {
		return StringUtils.isEmpty(category_name)?NODATA:category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public int getStudy_person_num() {
		return study_person_num;
	}

	public void setStudy_person_num(int study_person_num) {
		this.study_person_num = study_person_num;
	}

	public String getClient_type() {
		return client_type;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}

	public String getIs_scored() {
		return is_scored;
	}

	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}

	public String getIs_favourited() {
		return is_favourited;
	}

	public void setIs_favourited(String is_favourited) {
		this.is_favourited = is_favourited;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDescription() {
		// Uses a description-specific placeholder instead of NODATA, so an empty description is
		// shown with its own wording.
		return StringUtils.isEmpty(description)?"暂无简介":description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTotal_hour() {
		return StringUtils.isEmpty(total_hour)?"0":total_hour;
	}

	public void setTotal_hour(String total_hour) {
		this.total_hour = total_hour;
	}

	public String getStandard_price() {
		return StringUtils.isEmpty(standard_price)?"0":standard_price;
	}

	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}

	public String getPreferential_price() {
		return StringUtils.isEmpty(preferential_price)?"0":preferential_price;
	}

	public void setPreferential_price(String preferential_price) {
		this.preferential_price = preferential_price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public int getApply_status() {
		return apply_status;
	}

	public void setApply_status(int apply_status) {
		this.apply_status = apply_status;
	}

	public String getTry_see() {
		// An empty try_see reads as "0", so trial viewing stays off unless the value says
		// otherwise.
		return StringUtils.isEmpty(try_see)?"0":try_see;
	}

	public void setTry_see(String try_see) {
		this.try_see = try_see;
	}

	public String getRelease_user_name() {
		// Publisher, synopsis and level each have their own fallback text, so changing one
		// placeholder does not affect the others.
		return StringUtils.isEmpty(release_user_name)?"暂无":release_user_name;
	}

	public void setRelease_user_name(String release_user_name) {
		this.release_user_name = release_user_name;
	}

	public String getSynopsis() {
		return StringUtils.isEmpty(synopsis)?"暂无讲师简介":synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getLevel() {
		return StringUtils.isEmpty(level)?"暂无级别":level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	
	

}
