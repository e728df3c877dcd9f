package com.zalbetro.mlds.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的 json 处理（fastjson）。
 * 每个接口的返回都是 {"code":"0000","msg":"...","data":...}：code 为 "0000" 表示成功，
 * 其它为错误码（如 "0008" 登录过期、"0011" 无数据，见 RequestTask）；data 为业务数据（对象或数组）。
 */
public class JsonUtils {

	/** 请求成功的 code */
	public static final String SUCCESS_CODE = "0000";

	/**
	 * code 为 "0000" 时成功
	 */
	public static boolean isRequestSuccess(JSONObject json) {
		return json != null && SUCCESS_CODE.equals(json.getString("code"));
	}

	/**
	 * 取出 data 的 json 文本；没有 data 时为 ""
	 */
	public static String getData(JSONObject json) {
		if (json == null) {
			return "";
		}
		String data = json.getString("data");
		return data == null ? "" : data;
	}

	/**
	 * 取 json 对象中某个键的值（对象、数组取其 json 文本）；json 无法解析或没有该键时为 ""
	 */
	public static String getKeyResult(String json, String key) {
		if (StringUtils.isEmpty(json)) {
			return "";
		}
		try {
			JSONObject object = JSON.parseObject(json);
			if (object == null) {
				return "";
			}
			String value = object.getString(key);
			return value == null ? "" : value;
		} catch (Exception e) {
			// 不是 json 对象（如数组、普通文字）
			return "";
		}
	}

	/**
	 * json 对象转为 bean；为空或无法解析时为 null
	 */
	public static <T> T parseToObjectBean(String json, Class<T> clazz) {
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * json 数组转为 bean 列表；为空或无法解析时为空列表
	 */
	public static <T> List<T> parseToObjectList(String json, Class<T> clazz) {
		List<T> list = null;
		if (!StringUtils.isEmpty(json)) {
			try {
				list = JSON.parseArray(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list == null ? new ArrayList<T>() : list;
	}
}
