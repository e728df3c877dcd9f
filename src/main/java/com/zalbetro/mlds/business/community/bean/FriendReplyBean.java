/*
 * Serializable record of one comment or reply under a talk, with ids, names, content and time as
 * strings. BaseCommunityTalkFragment.send reads reply_id and reply_user_id from it when answering
 * this entry.
 */
package com.zalbetro.mlds.business.community.bean;

import java.io.Serializable;

/**
 * 动态下的一条评论或回复。to_reply_id 为空表示直接评论动态，否则是对某条评论的回复。
 */
public class FriendReplyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Sent as reply_id when the user answers this entry.
	 */
	private String reply_id;
	/**
	 * Author of this entry; a reply to it is addressed to this user as to_user_id.
	 */
	private String reply_user_id;
	private String reply_user_name;
	/**
	 * Id of the entry this one answers, if any.
	 */
	private String to_reply_id;
	/**
	 * User this entry answers; it is set together with to_user_name.
	 */
	private String to_user_id;
	private String to_user_name;
	private String content;
	private String create_time;

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public String getReply_user_id() {
		return reply_user_id;
	}

	public void setReply_user_id(String reply_user_id) {
		this.reply_user_id = reply_user_id;
	}

	public String getReply_user_name() {
		return reply_user_name;
	}

	public void setReply_user_name(String reply_user_name) {
		this.reply_user_name = reply_user_name;
	}

	public String getTo_reply_id() {
		return to_reply_id;
	}

	public void setTo_reply_id(String to_reply_id) {
		this.to_reply_id = to_reply_id;
	}

	public String getTo_user_id() {
		return to_user_id;
	}

	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
	}

	public String getTo_user_name() {
		return to_user_name;
	}

	public void setTo_user_name(String to_user_name) {
		this.to_user_name = to_user_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
