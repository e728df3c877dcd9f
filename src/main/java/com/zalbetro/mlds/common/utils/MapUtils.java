/*
 * Null-safe emptiness check for maps, plus a factory for mutable String-keyed parameter maps.
 */
package com.zalbetro.mlds.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 工具
 */
public class MapUtils {

	/** null 或没有键值 */
	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/** 新建一个空的参数 Map */
	public static Map<String, Object> crateMap() {
		// Each call returns a new HashMap, so callers can fill it without affecting other maps.
		return new HashMap<String, Object>();
	}
}
