/*
 * Represents one chapter of a course and its list of DetailSectionBean resources, plus client-side
 * download flags and a sort position; ScormCategoryBean holds a list of these chapters.
 */
package com.zalbetro.mlds.business.course.bean;

import java.util.ArrayList;

public class DetailChapterBean {
	
	/**
	 * These constants are the string codes stored in scorm_type, so compare them with equals, for
	 * example SCORM_TYPE_MP4.equals(chapter.getScorm_type()) for an mp4 chapter.
	 */
	public static final String SCORM_TYPE_FLV = "1";	//flv格式视频
	public static final String SCORM_TYPE_MP4 = "2";	//mp4格式视频
	public static final String SCORM_TYPE_MP3 = "3";	//mp3格式音频
	public static final String SCORM_TYPE_PDF = "4";	//pdf格式文件
	public static final String SCORM_TYPE_HTML5= "5";	//html5格式音视频

	private String my_id;
	private String course_id;//	课程id
	private String name;
	private String scorm_type;//		1:flv格式视频  2:mp4格式视频  3:mp3格式音频 4:pdf格式文件 5:html5格式音视频
	/**
	 * hasDownload and isChecked are separate flags: the first records a completed download, the
	 * second the selection for downloading, and both start false.
	 */
	private boolean hasDownload;// 是否已经下载
	private int sortId;
	
	/**
	 * May be null when never set, so callers must check before iterating the sections.
	 */
	private ArrayList<DetailSectionBean> itemlist;//章节下的资源目录
	private boolean isChecked;//检测是否下载
	
	
	
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScorm_type() {
		return scorm_type;
	}
	public void setScorm_type(String scorm_type) {
		this.scorm_type = scorm_type;
	}
	public ArrayList<DetailSectionBean> getItemlist() {
		return itemlist;
	}
	public void setItemlist(ArrayList<DetailSectionBean> itemlist) {
		this.itemlist = itemlist;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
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
	
	
}
