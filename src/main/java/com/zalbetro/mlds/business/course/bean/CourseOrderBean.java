/*
 * Carries the data for ordering a course: course identity and hours, prices, the coin cost, the
 * order number and membership terms. Getters for money amounts and flags turn empty values into
 * "0". Getters for teacher name, start time and username turn them into the same placeholder text
 * that other beans call NODATA, although this class declares no such constant. The identity
 * fields, cover, name, total_hour and order_no have no fallback and may return null.
 */
package com.zalbetro.mlds.business.course.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

public class CourseOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String cover;//	课程封面
	private String name;//	课程名称
	private String total_hour;
	private String standard_price;    //标准价格
	private String teacher_name; //讲师
	private String preferential_price; //优惠价格
	private String coins;//所需消耗远航币
	private String order_no;//订单号
	private String is_validatepass;// 是否为会员学习自动审核通过1:是0:否
	/**
	 * The duration is counted in days according to the field note, and an empty value reads as
	 * "0", meaning no membership period.
	 */
	private String duration;//年费会员 有效期(天 )
	private String start_time;//年费会员 开始时间
	private String is_vip;//是否为会员学习1是0否(默认)
	private String username;
	public CourseOrderBean(){
		super();
	}
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTotal_hour() {
		return total_hour;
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
	
	public String getTeacher_name() {
		return StringUtils.isEmpty(teacher_name)?"暂无":teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getPreferential_price() {
		return StringUtils.isEmpty(preferential_price)?"0":preferential_price;
	}
	public void setPreferential_price(String preferential_price) {
		this.preferential_price = preferential_price;
	}
	public String getCoins() {
		// An empty coin cost reads as "0", so the order needs no coins unless a value is set.
		return StringUtils.isEmpty(coins)?"0":coins;
	}
	public void setCoins(String coins) {
		this.coins = coins;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public String getIs_validatepass() {
		// An empty value reads as "0", the "no" code, so by default an order is not auto-approved;
		// getIs_vip likewise defaults to not a member.
		return StringUtils.isEmpty(is_validatepass)?"0":is_validatepass;
	}
	public void setIs_validatepass(String is_validatepass) {
		this.is_validatepass = is_validatepass;
	}
	public String getDuration() {
		return StringUtils.isEmpty(duration)?"0":duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getStart_time() {
		// A missing start time shows the placeholder text instead of a date.
		return StringUtils.isEmpty(start_time)?"暂无":start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getIs_vip() {
		return StringUtils.isEmpty(is_vip)?"0":is_vip;
	}
	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}
	public String getUsername() {
		return StringUtils.isEmpty(username)?"暂无":username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
