/*
 * Serializable result of the identity check for one community, with every code kept as a string.
 * BaseCommunityTalkFragment receives an instance and passes it to the talk adapter inside
 * CommunityTalkParamBean.
 */
package com.zalbetro.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 当前用户在某社区中的身份（community/judgeIdentity 的返回）。
 * identity："0" 非成员，"1" 成员，"2" 管理员；is_company："1" 单位/班级社区。
 */
public class JudgeIdentityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Id of the community this identity applies to.
	 */
	private String community_id;
	private String name;
	private String identity;
	private String is_company;
	/**
	 * Type code in text form, kept next to is_company.
	 */
	private String community_type;

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getIs_company() {
		return is_company;
	}

	public void setIs_company(String is_company) {
		this.is_company = is_company;
	}

	public String getCommunity_type() {
		return community_type;
	}

	public void setCommunity_type(String community_type) {
		this.community_type = community_type;
	}
}
