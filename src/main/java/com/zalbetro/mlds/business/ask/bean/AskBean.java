/*
 * Serializable model of one question. It holds author, counts, status and flag strings, plus lists
 * of images, tags and supplementary notes. Every scalar field is a String, so counts and flags
 * arrive as text and are compared as strings. BaseAskFragment parses one from the detail response
 * and passes it to the detail activity.
 */
package com.zalbetro.mlds.business.ask.bean;

import com.zalbetro.mlds.business.community.bean.ImageBean;
import java.io.Serializable;
import java.util.List;

/**
 * 答疑的一个问题。status："0" 未解决，"1" 已解决，"2" 未响应，"3" 已关闭；anonymous_flag："1" 匿名。
 */
public class AskBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Server id of the question; BaseAskFragment sends it with the ask/questionDetail request.
	 */
	private String my_id;
	private String title;
	private String content;
	private String description;
	private String user_id;
	private String user_name;
	private String head_photo;
	private String score;// 悬赏分
	private String create_time;
	private String browse_count;
	private String answer_count;
	private String status;
	private String anonymous_flag;
	private String is_favourited;// "1" 已收藏
	/**
	 * These lists are null when not set; no empty default is assigned.
	 */
	private List<ImageBean> imglist;
	private List<AskTagBean> taglist;
	private List<SupplyQuestionBean> supplyquestionlist;

	/**
	 * Leaves every field null.
	 */
	public AskBean() {
	}

	/**
	 * 搜索列表末尾的"我要提问"项：只有文字，回答数为 "-1" 时按整行居中显示。
	 */
	public AskBean(String content, String answer_count) {
		// Every other field stays null on this row.
		this.content = content;
		this.answer_count = answer_count;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getBrowse_count() {
		return browse_count;
	}

	public void setBrowse_count(String browse_count) {
		this.browse_count = browse_count;
	}

	public String getAnswer_count() {
		return answer_count;
	}

	public void setAnswer_count(String answer_count) {
		this.answer_count = answer_count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAnonymous_flag() {
		return anonymous_flag;
	}

	public void setAnonymous_flag(String anonymous_flag) {
		this.anonymous_flag = anonymous_flag;
	}

	public String getIs_favourited() {
		return is_favourited;
	}

	public void setIs_favourited(String is_favourited) {
		this.is_favourited = is_favourited;
	}

	public List<ImageBean> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImageBean> imglist) {
		this.imglist = imglist;
	}

	public List<AskTagBean> getTaglist() {
		return taglist;
	}

	public void setTaglist(List<AskTagBean> taglist) {
		this.taglist = taglist;
	}

	public List<SupplyQuestionBean> getSupplyquestionlist() {
		return supplyquestionlist;
	}

	public void setSupplyquestionlist(List<SupplyQuestionBean> supplyquestionlist) {
		this.supplyquestionlist = supplyquestionlist;
	}
}
