/*
 * One course note row: id, content and creation time. Extending LeftDeleteBean lets it sit in a
 * list that supports swipe-to-delete.
 */
package com.zalbetro.mlds.business.course.bean;

import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteBean;

/**
 * 课程笔记（course/note/noteList 列表项），可左滑删除
 */
public class DetailNoteBean extends LeftDeleteBean {

	private String my_id;// 笔记id
	private String content;// 笔记内容
	private String create_time;// 创建时间

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getContent() {
		// Null content becomes "", so the result can be shown or measured directly.
		return content == null ? "" : content;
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
