/*
 * LitePal-persisted record of the last playback position and lesson status for one courseware
 * item, keyed by organisation, user, chapter and item. Fields are set only through the full
 * constructor and read through getters.
 */
package com.zalbetro.mlds.business.offline.bean.upload;

import org.litepal.crud.DataSupport;

/**
 * 课件最后一次播放位置（每个组织、用户、课件一条），断网时据此续播
 */
public class OfflineItemList extends DataSupport {

	private String orgName;// 登录组织
	private String user_id;// 用户id
	private String scromId;// 章节id
	private String itemId;// 课件id
	private String suspenddata;// 播放位置
	private String lessonStatus;// 浏览状态

	public OfflineItemList() {
	}

	public OfflineItemList(String orgName, String user_id, String scromId, String itemId, String suspenddata,
			String lessonStatus) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.scromId = scromId;
		this.itemId = itemId;
		this.suspenddata = suspenddata;
		this.lessonStatus = lessonStatus;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getScromId() {
		return scromId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getSuspenddata() {
		// A record saved without a position reads back as "0", so callers resuming playback always
		// receive a non-null string.
		return suspenddata == null ? "0" : suspenddata;
	}

	public String getLessonStatus() {
		return lessonStatus;
	}

}
