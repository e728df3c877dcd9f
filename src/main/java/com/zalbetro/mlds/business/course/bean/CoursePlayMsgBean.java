/*
 * Play info for a courseware; the getters for status and resume position fill in defaults when a
 * value is missing.
 */
package com.zalbetro.mlds.business.course.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * 课件播放信息（course/scorm/getPlayInfo 返回）
 */
public class CoursePlayMsgBean {

	private String status;// 1:可以播放
	private String lessonStatus;// 课件学习状态
	private String lessonLocation;// 上次播放位置（续播点）

	public String getStatus() {
		// Null becomes "", so getStatus().equals("1") needs no null check.
		return status == null ? "" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLessonStatus() {
		// Unlike the other two getters, this returns null as stored.
		return lessonStatus;
	}

	public void setLessonStatus(String lessonStatus) {
		this.lessonStatus = lessonStatus;
	}

	public String getLessonLocation() {
		// 没有续播点时从头播放
		return StringUtils.isEmpty(lessonLocation) ? "0" : lessonLocation;
	}

	public void setLessonLocation(String lessonLocation) {
		this.lessonLocation = lessonLocation;
	}

}
