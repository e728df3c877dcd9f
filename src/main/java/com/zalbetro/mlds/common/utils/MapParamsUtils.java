/*
 * Builds and reads the tag maps that travel with a request and come back in its callback. Each tag
 * overload adds one more key to the map from the smaller overload, so callbackTag(3, 5, 2) holds
 * tag 3, pos 5 and child_pos 2.
 */
package com.zalbetro.mlds.common.utils;

import com.zalbetro.mlds.common.constant.GlobalConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求回调参数：发请求时带上的 Map，请求完成后原样交回 onSuccess，用来区分是哪一个请求。
 * 键见 GlobalConstants：tag 为请求标识，pos / child_pos 为列表位置，obj 为附带对象。
 */
public class MapParamsUtils {

	public static Map<String, Object> callbackTag(int tag) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(GlobalConstants.CALLBACK_TAG, tag);
		return map;
	}

	public static Map<String, Object> callbackTag(int tag, int pos) {
		Map<String, Object> map = callbackTag(tag);
		map.put(GlobalConstants.CALLBACK_POS, pos);
		return map;
	}

	public static Map<String, Object> callbackTag(int tag, int pos, int childPos) {
		Map<String, Object> map = callbackTag(tag, pos);
		map.put(GlobalConstants.CALLBACK_CHILD_POS, childPos);
		return map;
	}

	/**
	 * Holds only the object key, so getTag on this map gives -1.
	 */
	public static Map<String, Object> callbackObj(Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(GlobalConstants.CALLBACK_OBJ, obj);
		return map;
	}

	/**
	 * 取出 tag，没有时为 -1
	 */
	public static int getTag(Map<String, ?> map) {
		if (map == null) {
			return -1;
		}
		Object tag = map.get(GlobalConstants.CALLBACK_TAG);
		// Any Number is narrowed with intValue, so a stored Long or Integer takes the same path.
		if (tag instanceof Number) {
			return ((Number) tag).intValue();
		}
		if (tag != null) {
			try {
				// Other values are parsed from their text: " 12 " gives 12 and "abc" gives -1.
				return Integer.parseInt(tag.toString().trim());
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}
}
