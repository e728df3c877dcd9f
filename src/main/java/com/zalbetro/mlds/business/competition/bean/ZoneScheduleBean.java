/*
 * One schedule entry of a division: id, title, begin and end time and address, all serializable
 * strings.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 分赛区的一项赛程日程。
 */
public class ZoneScheduleBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String title;
	/**
	 * Times are text in the supplied format; nothing checks that the end follows the begin, and
	 * sorting them as strings only works if that format sorts correctly.
	 */
	private String begin_time;
	private String end_time;
	private String address;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
