/*
 * Describes one resource item within a chapter: its id, title, duration text, format code, launch
 * address and learning progress, followed by client-side download and display state. Getters
 * return raw values except two. param_string falls back to a zero-minutes label. lesson_status
 * falls back to CourseStudyController.incomplete, so an item with no status counts as incomplete.
 */
package com.zalbetro.mlds.business.course.bean;

import com.zalbetro.mlds.business.course.controller.CourseStudyController;
import com.zalbetro.mlds.common.utils.StringUtils;

public class DetailSectionBean {

	private String item_id; //资源目录ID
	private String title; //资源目录标题
	private String param_string;//	目录单位
	private String item_type; //资源格式   0:分类,1:视频,2:文档,3:试卷,4:直播视频'
	private String launch; //点击播放后的网址
	private String lesson_status;// completed完成,incomplete未完成
	private String lesson_location;//	完成的特殊标示
	private String parent_id;
	

	//非服务器返回
	private boolean isChecked;//检测是否下载
	/**
	 * SizeUnit keeps its capitalised name; its setter assigns the field without using this, which
	 * works because the parameter name differs in case.
	 */
	private String SizeUnit;
	
	private boolean hasDownload;// 是否已经下载 默认false
	/**
	 * fileSize is an int and showSize is a float, and nothing here converts between them, so
	 * callers must keep both consistent with SizeUnit.
	 */
	private int fileSize;
	private float showSize;
	private int sortId;//更新recyclerView的position
	private String type;
	
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getParam_string() {
		return StringUtils.isEmpty(param_string)?"0分钟":param_string;
	}
	public void setParam_string(String param_string) {
		this.param_string = param_string;
	}
	public String getItem_type() {
		return item_type;
	}
	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
	public String getLaunch() {
		return launch;
	}
	public void setLaunch(String launch) {
		this.launch = launch;
	}
	public String getLesson_status() {
		// Defaults to the controller's incomplete constant, so empty progress compares equal to
		// that state instead of being null.
		return StringUtils.isEmpty(lesson_status) ? CourseStudyController.incomplete:lesson_status;
	}
	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}
	public String getLesson_location() {
		return lesson_location;
	}
	public void setLesson_location(String lesson_location) {
		this.lesson_location = lesson_location;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getSizeUnit() {
		return SizeUnit;
	}
	public void setSizeUnit(String sizeUnit) {
		SizeUnit = sizeUnit;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public boolean isHasDownload() {
		return hasDownload;
	}
	public void setHasDownload(boolean hasDownload) {
		this.hasDownload = hasDownload;
	}
	public int getSortId() {
		return sortId;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public float getShowSize() {
		return showSize;
	}
	public void setShowSize(float showSize) {
		this.showSize = showSize;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
}
