/*
 * Holds the user_status codes and the small checks over them that CurrentUserRoleManage uses to
 * choose between the apply prompt, the confirm prompt and direct entry.
 */
package com.zalbetro.mlds.business.train.controller;

import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * 当前用户在培训班中的报名状态（user_status）：
 * "0" 未报名，"1" 待确认，"2" 待审核，"3" 已报名（审核通过），"4" 已拒绝，"5" 已放弃。
 */
public class TrainClassRoleManage {

	public static final String UN_APPLY = "0";
	public static final String WAIT_CONFIRM = "1";
	public static final String WAIT_AUDIT = "2";
	public static final String PASS = "3";
	public static final String REFUSE = "4";
	public static final String GIVE_UP = "5";

	/** 报名已通过，可以参加班级活动 */
	public static boolean isPass(String userStatus) {
		return StringUtils.isEquals(userStatus, PASS);
	}

	/** 还没有报名（或已放弃，可重新报名） */
	public static boolean isUnApply(String userStatus) {
		// Empty, "0" and "5" all count as not applied. "4" (refused) does not, so a refused user
		// goes straight to the detail.
		return StringUtils.isEmpty(userStatus) || StringUtils.isEquals(userStatus, UN_APPLY)
				|| StringUtils.isEquals(userStatus, GIVE_UP);
	}

	/** 班级已同意，等待本人确认 */
	public static boolean isWaitConfirm(String userStatus) {
		return StringUtils.isEquals(userStatus, WAIT_CONFIRM);
	}
}
