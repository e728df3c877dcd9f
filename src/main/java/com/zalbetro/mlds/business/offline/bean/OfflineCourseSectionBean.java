/*
 * Describes one course section, used both as a LitePal row and as a parsed server item; the server
 * field names map onto stored fields through extra setters. It tracks download progress
 * (down_state, size, downSize), local plain and encrypted file paths, the crypt state and the
 * study state. Getters replace null with defaults, and canDownload decides by type which sections
 * can be downloaded.
 */
package com.zalbetro.mlds.business.offline.bean;

import com.zalbetro.mlds.common.base.model.media.MediaTypeJudge;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 离线课程的一个课件。既由章节的 itemlist 解析而来（item_id、title、launch、param_string、
 * lesson_status），也保存在本地数据库，记录下载、加密和学习状态。
 * <p>
 * type: mp4、mp3、p(pdf)、h(html5)、f(不支持)；<br>
 * down_state: nodownload 未下载、waitting 等待、download 下载中、pause 暂停、finish 完成；<br>
 * cryptState: decrypt 下载后的明文尚未加密、encrypt 已加密保存；<br>
 * isStudy: studyed 已学、unstudy 未学
 */
public class OfflineCourseSectionBean extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * OfflineSectionAdapter compares down_state against these constants to choose its label.
	 */
	public static final String NODOWNLOAD = "nodownload";
	public static final String WAITTING = "waitting";
	public static final String DOWNLOAD = "download";
	public static final String PAUSE = "pause";
	public static final String FINISH = "finish";

	private String orgName;// 登录组织
	private String user_id;// 用户id
	private String course_id;// 课程id
	private String parent_id;// 章节id
	private String child_id;// 课件id
	private String name;// 课件名称
	private String type;// 课件类型
	private String down_url;// 下载（或html5播放）地址
	private String param_string;// 时长
	private String lesson_status;// completed、incomplete
	private String savelocalUrl;// 本地明文文件
	private String savelocalUrlEncrpit;// 本地加密文件
	/**
	 * New beans start as not encrypted, not studied and not downloaded; the getters return the
	 * same defaults if null is set later.
	 */
	private String cryptState = "decrypt";
	private String isStudy = "unstudy";
	private String down_state = NODOWNLOAD;
	/**
	 * An int byte count, so files up to Integer.MAX_VALUE bytes fit.
	 */
	private int size;// 文件大小（字节）
	private int downSize;// 已下载大小（字节）
	private int sortId;// 排序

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

	public String getChild_id() {
		return child_id;
	}

	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}

	/**
	 * 服务器返回的课件id
	 */
	public void setItem_id(String item_id) {
		// Stores into child_id, the id findSection and the progress map use.
		this.child_id = item_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 服务器返回的课件标题
	 */
	public void setTitle(String title) {
		// Stores into name, so title and name are one field.
		this.name = title;
	}

	public String getType() {
		// Null becomes "", so canDownload and equality checks never see null.
		return type == null ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDown_url() {
		return down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	/**
	 * 服务器返回的播放地址，课件类型由地址判断
	 */
	public void setLaunch(String launch) {
		this.down_url = launch;
		// The type is guessed from the URL only when none is set yet. If setType runs first, its
		// value stays; if setLaunch runs first, a later setType replaces the guess.
		if (StringUtils.isEmpty(this.type)) {
			this.type = MediaTypeJudge.getUrlType(launch);
		}
	}

	public String getParam_string() {
		// An empty duration is shown as 0分钟. OfflineSectionAdapter shows this text for sections
		// not yet studied.
		return StringUtils.isEmpty(param_string) ? "0分钟" : param_string;
	}

	public void setParam_string(String param_string) {
		this.param_string = param_string;
	}

	public String getLesson_status() {
		// Empty counts as incomplete, so only a stored completed reads as completed.
		return StringUtils.isEmpty(lesson_status) ? "incomplete" : lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

	public String getSavelocalUrl() {
		return savelocalUrl;
	}

	public void setSavelocalUrl(String savelocalUrl) {
		this.savelocalUrl = savelocalUrl;
	}

	public String getSavelocalUrlEncrpit() {
		return savelocalUrlEncrpit;
	}

	public void setSavelocalUrlEncrpit(String savelocalUrlEncrpit) {
		this.savelocalUrlEncrpit = savelocalUrlEncrpit;
	}

	public String getCryptState() {
		return cryptState == null ? "decrypt" : cryptState;
	}

	public void setCryptState(String cryptState) {
		this.cryptState = cryptState;
	}

	public String getIsStudy() {
		return isStudy == null ? "unstudy" : isStudy;
	}

	public void setIsStudy(String isStudy) {
		this.isStudy = isStudy;
	}

	public String getDown_state() {
		return down_state == null ? NODOWNLOAD : down_state;
	}

	public void setDown_state(String down_state) {
		this.down_state = down_state;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getDownSize() {
		return downSize;
	}

	public void setDownSize(int downSize) {
		this.downSize = downSize;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	/**
	 * 可以离线下载的类型：视频、音频、pdf
	 */
	public boolean canDownload() {
		// Only mp4, mp3 and p pass. h and f fail, and a missing type reads as "" and fails too.
		String t = getType();
		return t.equals("mp4") || t.equals("mp3") || t.equals("p");
	}

}
