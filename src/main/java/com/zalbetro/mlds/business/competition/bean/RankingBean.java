/*
 * One ranking row: id, name and vote count or score, all serializable strings.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 排行榜的一行：名字和票数或分数。
 */
public class RankingBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Text, so ordering rows needs numeric parsing; as strings "10" sorts before "9".
	 */
	private String count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
