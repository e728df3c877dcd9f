/*
 * LitePal-persisted marker that a course has offline study records waiting to upload, keyed by
 * organisation, user, registration and course. OfflineBatchRunnable uses courseId to group section
 * rows under each course and sends registerId alongside it.
 */
package com.zalbetro.mlds.business.offline.bean.upload;

import org.litepal.crud.DataSupport;

/**
 * 有待上传的离线学习记录的课程（每个组织、用户、报名、课程一条）。
 * uploadString 为上传时组成的JSON，保存前为空
 */
public class OfflineUploadCourseString extends DataSupport {

	private String orgName;// 登录组织
	private String userId;// 用户id
	private String registerId;// 报名id
	private String courseId;// 课程id
	private String uploadString;// 上传内容

	public OfflineUploadCourseString() {
	}

	public OfflineUploadCourseString(String orgName, String userId, String registerId, String courseId,
			String uploadString) {
		this.orgName = orgName;
		this.userId = userId;
		this.registerId = registerId;
		this.courseId = courseId;
		this.uploadString = uploadString;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getUserId() {
		return userId;
	}

	public String getRegisterId() {
		return registerId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getUploadString() {
		return uploadString;
	}

	/**
	 * The only mutable field; the key fields are fixed at construction.
	 */
	public void setUploadString(String uploadString) {
		this.uploadString = uploadString;
	}

}
