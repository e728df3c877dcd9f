/*
 * Serializable detail of one training class, built by TrainParseJsonHandler. CurrentUserRoleManage
 * reads class_status, identity and user_status to decide between an apply prompt, a confirm prompt
 * and direct entry. After a successful request it writes a new user_status into this same object
 * and passes it to TrainDetailTabActivity under "train_class_detail", so the detail screen sees
 * the updated status.
 */
package com.zalbetro.mlds.business.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训班详情（train/class/classDetail 的返回）。
 * identity："0" 学员，其他为班主任/讲师等；class_status："1" 报名中，"2" 进行中，"3" 已结束；
 * user_status：报名状态（同 TrainClassBean.status，"3" 为已通过）；is_signed："0" 无需签到，"1" 已签到，"2" 未签到。
 */
public class TrainClassDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String cover;
	private String begin_time;
	private String end_time;
	private String standard_fee;
	private String applied_count;
	/**
	 * An empty value and "0" both count as student-or-guest in CurrentUserRoleManage, and only
	 * those users get the apply prompt.
	 */
	private String identity;
	/**
	 * Only "1" (sign-up) leads to either prompt; every other value opens the detail directly.
	 */
	private String class_status;
	/**
	 * Changed locally after a successful request: to "2" after applying and to "3" after
	 * confirming.
	 */
	private String user_status;
	/**
	 * Codes differ from ScheduleBean.is_signed, where "0" means not signed.
	 */
	private String is_signed;
	private String community_id;
	/**
	 * Address as received; nothing here checks it.
	 */
	private String site_map_url;
	private String train_introduction;
	private String train_help;
	/**
	 * Null when the response carries no lecturers.
	 */
	private List<LecturerBean> list;// 讲师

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

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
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

	public String getStandard_fee() {
		return standard_fee;
	}

	public void setStandard_fee(String standard_fee) {
		this.standard_fee = standard_fee;
	}

	public String getApplied_count() {
		return applied_count;
	}

	public void setApplied_count(String applied_count) {
		this.applied_count = applied_count;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getClass_status() {
		return class_status;
	}

	public void setClass_status(String class_status) {
		this.class_status = class_status;
	}

	public String getUser_status() {
		return user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}

	public String getIs_signed() {
		return is_signed;
	}

	public void setIs_signed(String is_signed) {
		this.is_signed = is_signed;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getSite_map_url() {
		return site_map_url;
	}

	public void setSite_map_url(String site_map_url) {
		this.site_map_url = site_map_url;
	}

	public String getTrain_introduction() {
		return train_introduction;
	}

	public void setTrain_introduction(String train_introduction) {
		this.train_introduction = train_introduction;
	}

	public String getTrain_help() {
		return train_help;
	}

	public void setTrain_help(String train_help) {
		this.train_help = train_help;
	}

	public List<LecturerBean> getList() {
		return list;
	}

	public void setList(List<LecturerBean> list) {
		this.list = list;
	}
}
