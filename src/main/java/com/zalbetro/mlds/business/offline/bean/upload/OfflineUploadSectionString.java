/*
 * LitePal-persisted record of one offline study session on a courseware item. OfflineBatchRunnable
 * selects these rows by orgName, userId and courseId, copies scormId, itemId, lessonStatus,
 * lessonLocation and sessionTime into one JSON item each, and deletes them after a successful
 * upload. Every value is stored as a string, including the duration in seconds.
 */
package com.zalbetro.mlds.business.offline.bean.upload;

import org.litepal.crud.DataSupport;

/**
 * 断网时的一次课件学习记录，联网后批量上传
 */
public class OfflineUploadSectionString extends DataSupport {

	private String orgName;// 登录组织
	private String userId;// 用户id
	private String courseId;// 课程id
	private String sessionTime;// 本次学习时长（秒）
	private String itemId;// 课件id
	private String lessonStatus;// completed、incomplete
	private String lessonLocation;// 播放位置
	private String scormId;// 章节id

	public OfflineUploadSectionString() {
	}

	/**
	 * There are no setters, so a stored session cannot be changed through this class; a different
	 * value means saving another row.
	 */
	public OfflineUploadSectionString(String orgName, String userId, String courseId, String sessionTime,
			String itemId, String lessonStatus, String lessonLocation, String scormId) {
		this.orgName = orgName;
		this.userId = userId;
		this.courseId = courseId;
		this.sessionTime = sessionTime;
		this.itemId = itemId;
		this.lessonStatus = lessonStatus;
		this.lessonLocation = lessonLocation;
		this.scormId = scormId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getUserId() {
		return userId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getSessionTime() {
		return sessionTime;
	}

	public String getItemId() {
		return itemId;
	}

	public String getLessonStatus() {
		return lessonStatus;
	}

	public String getLessonLocation() {
		return lessonLocation;
	}

	public String getScormId() {
		return scormId;
	}

}
