/*
 * Serializable value object for one community, with counts, type and creation time all kept as
 * strings. It is the parse class for the community list. It is also the object attached to the
 * identity request when a row is tapped.
 */
package com.zalbetro.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 社区（公开社区或班级社区）。community_type："1" 公开社区，"2" 班级社区。
 */
public class CommunityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Server id of the community; BaseMyCommunityFragment sends it as the argument of the
	 * judgeIdentity request.
	 */
	private String my_id;
	private String name;
	private String cover;// 社区封面
	private String description;
	/**
	 * Counts are strings, so any arithmetic needs parsing first.
	 */
	private String member_count;
	private String trends_count;// 动态数
	/**
	 * The type code is text; compare it with equals rather than ==.
	 */
	private String community_type;
	private String create_time;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMember_count() {
		return member_count;
	}

	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}

	public String getTrends_count() {
		return trends_count;
	}

	public void setTrends_count(String trends_count) {
		this.trends_count = trends_count;
	}

	public String getCommunity_type() {
		return community_type;
	}

	public void setCommunity_type(String community_type) {
		this.community_type = community_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
