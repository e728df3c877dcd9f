/*
 * Describes one course chapter, used both as a LitePal row and as a server list item. The server's
 * my_id is stored as parent_id, so the chapter id matches the parent_id of its sections. itemlist
 * carries the chapter's sections to OfflineSectionAdapter and is created on demand.
 */
package com.zalbetro.mlds.business.offline.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 离线课程的一个章节（scorm）。既由 course/scorm/scormCategoryList 的列表项解析而来
 * （my_id 为章节id，itemlist 为课件），也保存在本地数据库。
 * parent_id 是章节id，即播放信息里的 scorm_id
 */
public class OfflineCourseChapterBean extends DataSupport {

	private String orgName;// 登录组织
	private String user_id;// 用户id
	private String course_id;// 课程id
	private String parent_id;// 章节id
	private String name;// 章节名称
	private String registerId;// 报名id
	private int sortId;// 排序

	/** 章节下的课件，不保存在章节表中 */
	private transient List<OfflineCourseSectionBean> itemlist;

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	/**
	 * 服务器返回的章节id
	 */
	public void setMy_id(String my_id) {
		// Goes into parent_id, so my_id and parent_id are the same field; no my_id is kept.
		this.parent_id = my_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegisterId() {
		// 没有报名id时用空串，便于作为查询条件
		return registerId == null ? "" : registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	/**
	 * Never returns null: a missing list, including after setItemlist(null), is replaced by a new
	 * empty list stored in the field, so callers can add to it.
	 */
	public List<OfflineCourseSectionBean> getItemlist() {
		if (itemlist == null) {
			itemlist = new ArrayList<OfflineCourseSectionBean>();
		}
		return itemlist;
	}

	public void setItemlist(List<OfflineCourseSectionBean> itemlist) {
		this.itemlist = itemlist;
	}

}
