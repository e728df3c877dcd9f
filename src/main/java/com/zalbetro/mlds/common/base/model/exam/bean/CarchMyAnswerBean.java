/*
 * LitePal table row (it extends DataSupport) keyed by organisation, user and exam, holding the
 * answer JSON and the remaining time as text; fields are set only by the five-argument constructor
 * and read through getters, with no setters.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import org.litepal.crud.DataSupport;

/**
 * 未交卷退出时保存的作答：按机构、用户和考试保存答案（试题id→答案 的 JSON）和剩余时间（"分:秒"）
 */
public class CarchMyAnswerBean extends DataSupport {

	private String orgName;
	private String user_id;
	private String exam_id;
	private String answerJson;
	/** 剩余时间，如 "05:30" **/
	private String canUsedTime;

	/**
	 * LitePal builds rows by reflection when it queries, which needs this no-argument constructor.
	 */
	public CarchMyAnswerBean() {
	}

	public CarchMyAnswerBean(String orgName, String user_id, String exam_id, String answerJson, String canUsedTime) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.exam_id = exam_id;
		this.answerJson = answerJson;
		this.canUsedTime = canUsedTime;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getExam_id() {
		return exam_id;
	}

	public String getAnswerJson() {
		return answerJson;
	}

	public String getCanUsedTime() {
		return canUsedTime;
	}
}
