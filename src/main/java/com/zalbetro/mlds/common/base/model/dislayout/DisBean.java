/*
 * Holds one discussion post or reply as the server sends it. It is Serializable so that DisView
 * can put it into a bundle for the detail screen, and each field is a plain getter and setter
 * pair; reply_count reads 0 until it is set.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import java.io.Serializable;

/**
 * 一条讨论（评论）或讨论的回复
 */
public class DisBean implements Serializable {

	/**
	 * Fixed at 1, so serialized copies passed between screens stay readable while the fields
	 * remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 评论id（服务器的 id） **/
	private String my_id;
	/** 评论者id **/
	private String user_id;
	/** 评论者昵称 **/
	private String user_name;
	/** 评论者头像 **/
	private String head_photo;
	/** 评论内容 **/
	private String content;
	/** 评论时间 **/
	private String create_time;
	/** 回复条数 **/
	private int reply_count;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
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

	public int getReply_count() {
		return reply_count;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}
}
