/*
 * Holds one companion's record as serializable strings: id, name, contact way, check-in and
 * check-out times, hotel room type and payment way. Each getter returns the field exactly as
 * stored and each setter overwrites it, with no parsing, defaults or checks, so null stays null.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 陪同人员。
 */
public class CompanionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String contact_way;
	/**
	 * Both times stay plain text; nothing here checks their format or that check-out comes after
	 * check-in.
	 */
	private String check_in_time;
	private String check_out_time;
	private String hotel_room_type;
	private String pay_way;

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

	public String getContact_way() {
		return contact_way;
	}

	public void setContact_way(String contact_way) {
		this.contact_way = contact_way;
	}

	public String getCheck_in_time() {
		return check_in_time;
	}

	public void setCheck_in_time(String check_in_time) {
		this.check_in_time = check_in_time;
	}

	public String getCheck_out_time() {
		return check_out_time;
	}

	public void setCheck_out_time(String check_out_time) {
		this.check_out_time = check_out_time;
	}

	public String getHotel_room_type() {
		return hotel_room_type;
	}

	public void setHotel_room_type(String hotel_room_type) {
		this.hotel_room_type = hotel_room_type;
	}

	public String getPay_way() {
		return pay_way;
	}

	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
}
