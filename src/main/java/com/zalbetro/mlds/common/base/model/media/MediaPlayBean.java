/*
 * Serializable holder for one courseware item that is passed through the Intent. Every field is a
 * plain getter and setter pair with no validation. IDs, status, time and resume position are all
 * kept as strings.
 */
package com.zalbetro.mlds.common.base.model.media;

import java.io.Serializable;

/**
 * 一个课件（视频、音频、PDF、HTML5）的播放信息，通过 Intent 的 "serializeEntity" 传给播放页面
 */
public class MediaPlayBean implements Serializable {

	/**
	 * A fixed serialization version lets instances written by one build still be read with this
	 * class, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 课程id **/
	private String course_id;
	/** 章节id **/
	private String scorm_id;
	/** 课件id **/
	private String item_id;
	/** 报名id（离线学习上传用） **/
	private String registerId;
	/** 播放地址（网络地址或本地文件） **/
	private String mideaUrl;
	/** 课件标题 **/
	private String mediaTitle;
	/** 课件类型：mp4、mp3、p(pdf)、h(html5)、f(不支持) **/
	private String urlType;
	/** 课件时长参数 **/
	private String time;
	/** 学习状态 **/
	private String lesson_status;
	/** 上次播放到的位置（秒） **/
	private String suspenddata;
	/** 文件大小 **/
	private int mediaSize;

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getScorm_id() {
		return scorm_id;
	}

	public void setScorm_id(String scorm_id) {
		this.scorm_id = scorm_id;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	/**
	 * A null value here makes MediaBaseActivity refuse to open the page.
	 */
	public String getMideaUrl() {
		return mideaUrl;
	}

	public void setMideaUrl(String mideaUrl) {
		this.mideaUrl = mideaUrl;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLesson_status() {
		return lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

	/**
	 * PDFActivity reads this as a zero-based page index rather than seconds. Any text that
	 * Double.parseDouble cannot read makes it resume at page 0.
	 */
	public String getSuspenddata() {
		return suspenddata;
	}

	public void setSuspenddata(String suspenddata) {
		this.suspenddata = suspenddata;
	}

	public int getMediaSize() {
		return mediaSize;
	}

	public void setMediaSize(int mediaSize) {
		this.mediaSize = mediaSize;
	}
}
