/*
 * Carries one competition type, its id and name, plus two flags telling whether the current user
 * has already applied as contestant or as jury member; all are strings kept exactly as set.
 */
package com.zalbetro.mlds.business.competition.bean;

import java.io.Serializable;

/**
 * 大赛类型（讲师、课程、项目）及当前用户是否已报名为选手/评委（"1" 已报名）。
 */
public class CompetitionType implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String name;
	/**
	 * Read as text: "1" means applied, and any other value, including null, means not applied.
	 */
	private String has_contestant_applied;
	private String has_jury_applied;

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

	public String getHas_contestant_applied() {
		return has_contestant_applied;
	}

	public void setHas_contestant_applied(String has_contestant_applied) {
		this.has_contestant_applied = has_contestant_applied;
	}

	public String getHas_jury_applied() {
		return has_jury_applied;
	}

	public void setHas_jury_applied(String has_jury_applied) {
		this.has_jury_applied = has_jury_applied;
	}
}
