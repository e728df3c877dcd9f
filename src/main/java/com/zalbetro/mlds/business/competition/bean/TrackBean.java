/*
 * Describes one track for seat selection: id, name, total seat count, the seat the user picked,
 * the seats already taken and the track's jury list. Counts and seat indexes are strings, so
 * callers parse them before drawing or comparing seats.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛道信息：席位数、已被选的席位、我的席位和评委。
 */
public class TrackBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	private String capacity;// 席位总数
	/**
	 * Zero-based: with capacity "10", valid values run from "0" to "9".
	 */
	private String track_number;// 我选的席位（从 0 起）
	/**
	 * Both lists stay null until set, so code iterating them must check for null first.
	 */
	private List<TrackSelectedNumberBean> selected_number_list;
	private List<JudgeBean> com_jury_manage_list;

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

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getTrack_number() {
		return track_number;
	}

	public void setTrack_number(String track_number) {
		this.track_number = track_number;
	}

	public List<TrackSelectedNumberBean> getSelected_number_list() {
		return selected_number_list;
	}

	public void setSelected_number_list(List<TrackSelectedNumberBean> selected_number_list) {
		this.selected_number_list = selected_number_list;
	}

	public List<JudgeBean> getCom_jury_manage_list() {
		return com_jury_manage_list;
	}

	public void setCom_jury_manage_list(List<JudgeBean> com_jury_manage_list) {
		this.com_jury_manage_list = com_jury_manage_list;
	}
}
