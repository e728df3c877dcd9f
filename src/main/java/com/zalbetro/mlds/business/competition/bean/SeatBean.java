/*
 * One seat of a track: id, display sequence number and selection status, kept as serializable
 * strings.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 赛道的一个席位。status："0" 空闲，"1" 我的席位，"2" 已被选。
 */
public class SeatBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String seq;// 席位序号
	/**
	 * Compared as text against "0", "1" and "2" as listed on the class.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
