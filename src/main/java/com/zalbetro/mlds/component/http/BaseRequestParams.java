package com.zalbetro.mlds.component.http;

import com.zalbetro.mlds.common.base.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 各模块请求参数的基类：提供带 sid 的公共参数
 */
public class BaseRequestParams {

	/** 分页请求每页条数 **/
	public static final int PAGE_SIZE = 10;

	/**
	 * 只带当前登录用户 sid 的参数，未登录时 sid 为 democompany
	 */
	public static Map<String, Object> sidParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean user = DataSupport.findLast(UserBean.class);
		params.put("sid", user != null ? user.getSid() : "democompany");
		return params;
	}

	/**
	 * sid 加上一个键值
	 * 
	 * @param key
	 * @param value
	 */
	public static Map<String, Object> keyParams(String key, Object value) {
		Map<String, Object> params = sidParams();
		params.put(key, value);
		return params;
	}

	/**
	 * 竞赛排名等分页列表：sid 加上第 pageNumber 页，每页 PAGE_SIZE 条
	 * 
	 * @param pageNumber
	 */
	public static Map<String, Object> petitionPageParams(int pageNumber) {
		Map<String, Object> params = sidParams();
		params.put("pageSize", PAGE_SIZE);
		params.put("pageNumber", pageNumber);
		return params;
	}
}
