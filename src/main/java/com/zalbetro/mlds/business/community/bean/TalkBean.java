/*
 * Serializable talk entry as parsed from the talk list response. It holds the author, content,
 * praise state, attached ImageBean list and FriendReplyBean list. Both talk fragment bases use it
 * as their parse class, and send() reads its my_id as trends_id.
 */
package com.zalbetro.mlds.business.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区的一条动态（说说）。
 */
public class TalkBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Server id of the talk; sent as trends_id when commenting or replying.
	 */
	private String my_id;
	private String community_id;
	private String community_name;
	private String user_id;
	private String user_name;
	private String head_photo;
	private String content;
	private String create_time;
	/**
	 * Stored as a string; parse it before adding or subtracting.
	 */
	private String praise_count;
	private String is_praised;// "1" 已赞
	/**
	 * Each image carries a full-size and a thumbnail URL; ImageBean.getDisplayUrl picks between
	 * them.
	 */
	private List<ImageBean> imglist;
	/**
	 * Comments and replies share one list; each entry's to_reply_id tells which kind it is.
	 */
	private List<FriendReplyBean> replylist;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getCommunity_name() {
		return community_name;
	}

	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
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

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getIs_praised() {
		return is_praised;
	}

	public void setIs_praised(String is_praised) {
		this.is_praised = is_praised;
	}

	public List<ImageBean> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImageBean> imglist) {
		this.imglist = imglist;
	}

	public List<FriendReplyBean> getReplylist() {
		return replylist;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through this bean.
	 */
	public void setReplylist(List<FriendReplyBean> replylist) {
		this.replylist = replylist;
	}
}
