/*
 * Puts type into the caller's map under key "id" and returns the same map.
 */
package com.zalbetro.mlds.component.http;

import java.util.Map;

public class TopicRequestParams extends BaseRequestParams {

	public static Map<String, Object> detailsList(Map<String, Object> map,
			String type) {
		map.put("id", type);
		return map;
	}
}
