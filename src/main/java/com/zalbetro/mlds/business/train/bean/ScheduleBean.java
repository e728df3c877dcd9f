/*
 * Serializable data for one schedule item of a training class: its type and sign-in codes as
 * strings, plus the lecturers for that item. SginedCallBackInterf passes one of these back when
 * sign-in is tapped, together with its list position.
 */
package com.zalbetro.mlds.business.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训班日程的一项。type："1" 面授（可签到），"2" 其他，"3" 在线课程，"4" 问卷；is_signed："0" 未签到，"1" 已签到。
 */
public class ScheduleBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	/**
	 * Codes are strings; a missing field stays null rather than taking a default.
	 */
	private String type;
	private String begin_time;
	private String end_time;
	private String train_address;
	private String description;
	/**
	 * A done flag kept separately from is_signed; nothing in this class ties the two together.
	 */
	private String is_done;
	/**
	 * These codes differ from TrainClassDetail.is_signed, where "2" means not yet signed.
	 */
	private String is_signed;
	private String business_id;// 在线课程或问卷的 id
	/**
	 * Null when the input carries no lecturers, so check before iterating.
	 */
	private List<LecturerBean> list;// 本项日程的讲师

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getTrain_address() {
		return train_address;
	}

	public void setTrain_address(String train_address) {
		this.train_address = train_address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIs_done() {
		return is_done;
	}

	public void setIs_done(String is_done) {
		this.is_done = is_done;
	}

	public String getIs_signed() {
		return is_signed;
	}

	public void setIs_signed(String is_signed) {
		this.is_signed = is_signed;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public List<LecturerBean> getList() {
		return list;
	}

	public void setList(List<LecturerBean> list) {
		this.list = list;
	}
}
