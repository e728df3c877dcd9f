/*
 * Serializable model shared by answers and replies, with every field a String. AskReplyAdapter
 * reads author, time, content, reply_count and is_best_answer from it.
 */
package com.zalbetro.mlds.business.ask.bean;

import java.io.Serializable;

/**
 * 问题下的一条回答，或回答下的一条回复。is_best_answer："1" 最佳答案。
 */
public class AskReplyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String question_id;
	private String user_id;
	private String user_name;
	private String head_photo;
	private String content;
	private String create_time;
	/**
	 * May be null or empty; AskReplyAdapter then shows "0".
	 */
	private String reply_count;
	/**
	 * Defaults to "0", so a bean created without this value set counts as not best;
	 * AskReplyAdapter compares it with "1".
	 */
	private String is_best_answer = "0";

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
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

	public String getReply_count() {
		return reply_count;
	}

	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}

	public String getIs_best_answer() {
		return is_best_answer;
	}

	public void setIs_best_answer(String is_best_answer) {
		this.is_best_answer = is_best_answer;
	}
}
