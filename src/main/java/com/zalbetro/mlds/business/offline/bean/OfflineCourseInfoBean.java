/*
 * Records one downloaded course per organisation, user and course as a LitePal row. registerId is
 * read back as "" when missing, so it can serve as a query value. selectDelete is only used for
 * the check mark in OfflineInfoAdapter's delete mode.
 */
package com.zalbetro.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

/**
 * 已离线下载的课程（每个组织、用户、课程一条）
 */
public class OfflineCourseInfoBean extends DataSupport {

	private String orgName;// 登录组织
	private String user_id;// 用户id
	private String course_id;// 课程id
	private String name;// 课程名称
	private String cover_url;// 课程封面
	private String description;// 课程描述
	private String registerId;// 报名id，离线学习记录上传时使用
	/**
	 * A long value; the code here does not set its units or origin.
	 */
	private long createTime;// 加入离线的时间

	/** 列表中是否被选中删除，不保存 */
	private transient boolean selectDelete;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns "" instead of null, so callers can pass the value straight into a query.
	 */
	public String getRegisterId() {
		// 没有报名id时用空串，便于作为查询条件
		return registerId == null ? "" : registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public boolean isSelectDelete() {
		return selectDelete;
	}

	public void setSelectDelete(boolean selectDelete) {
		this.selectDelete = selectDelete;
	}

}
