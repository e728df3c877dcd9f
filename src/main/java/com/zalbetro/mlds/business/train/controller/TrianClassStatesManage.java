/*
 * Maps class_status codes to three checks, each an exact string comparison against one constant.
 */
package com.zalbetro.mlds.business.train.controller;

import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * 培训班的状态（class_status）："1" 报名中，"2" 进行中，"3" 已结束。
 */
public class TrianClassStatesManage {

	public static final String SIGN_UP = "1";
	public static final String START = "2";
	public static final String END = "3";

	/** 报名中 */
	public static boolean isSignUp(String classStatus) {
		// An unknown code makes all three checks false, so such a class is treated as neither
		// signing up, running nor ended.
		return StringUtils.isEquals(classStatus, SIGN_UP);
	}

	/** 进行中 */
	public static boolean isStart(String classStatus) {
		return StringUtils.isEquals(classStatus, START);
	}

	/** 已结束 */
	public static boolean isEnd(String classStatus) {
		return StringUtils.isEquals(classStatus, END);
	}
}
