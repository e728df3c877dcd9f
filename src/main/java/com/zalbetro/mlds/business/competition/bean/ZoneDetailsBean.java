/*
 * Details of one division: id, name, logo and introduction, plus its schedule entries and news
 * items as nested lists. Everything is stored exactly as set. For Java serialization to succeed,
 * the list objects and their elements must be serializable; both element types implement
 * Serializable.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分赛区详情：介绍、赛程日程和赛场资讯。
 */
public class ZoneDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String logo;
	private String introduction;
	/**
	 * Both lists stay null until set, so callers check before iterating; a missing list and an
	 * empty one are different here.
	 */
	private List<ZoneScheduleBean> schedule_list;
	private List<InformationBean> information_list;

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public List<ZoneScheduleBean> getSchedule_list() {
		return schedule_list;
	}

	public void setSchedule_list(List<ZoneScheduleBean> schedule_list) {
		this.schedule_list = schedule_list;
	}

	public List<InformationBean> getInformation_list() {
		return information_list;
	}

	public void setInformation_list(List<InformationBean> information_list) {
		this.information_list = information_list;
	}
}
