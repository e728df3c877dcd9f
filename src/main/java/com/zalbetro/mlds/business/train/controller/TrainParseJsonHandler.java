/*
 * Turns the class-detail response into a TrainClassDetail. It returns null on empty input or any
 * parse exception, so callers only need a null check.
 */
package com.zalbetro.mlds.business.train.controller;

import com.zalbetro.mlds.business.train.bean.TrainClassDetail;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * 解析培训班详情（train/class/classDetail）的返回。
 */
public class TrainParseJsonHandler {

	/**
	 * 返回为空或解析失败时得到 null。
	 */
	public static TrainClassDetail parseJson(String json) {
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JsonUtils.parseToObjectBean(json, TrainClassDetail.class);
		} catch (Exception e) {
			// The exception is printed and not rethrown; intoDetail shows a request-error toast
			// for the null result.
			e.printStackTrace();
			return null;
		}
	}
}
