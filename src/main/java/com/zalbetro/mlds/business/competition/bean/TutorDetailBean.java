/*
 * Details of the current user's tutor: id, name, image path, time window, applied and remaining
 * counts, status and training introduction. All values are serializable strings stored unchanged,
 * so counts must be parsed before any arithmetic, and the meaning of each status code from "2" to
 * "5" is decided by the screens that read it.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 我的导师（辅导课程）详情。status："2".."5" 见界面。
 */
public class TutorDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String image_path;
	/**
	 * Times stay as supplied; nothing checks that the end follows the begin.
	 */
	private String begin_time;
	private String end_time;
	/**
	 * Both counts are text: applied "8" and remain "2" must be parsed before adding them or
	 * comparing with zero.
	 */
	private String applied_count;
	private String remain_count;
	private String status;
	private String train_introduction;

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

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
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

	public String getApplied_count() {
		return applied_count;
	}

	public void setApplied_count(String applied_count) {
		this.applied_count = applied_count;
	}

	public String getRemain_count() {
		return remain_count;
	}

	public void setRemain_count(String remain_count) {
		this.remain_count = remain_count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrain_introduction() {
		return train_introduction;
	}

	public void setTrain_introduction(String train_introduction) {
		this.train_introduction = train_introduction;
	}
}
