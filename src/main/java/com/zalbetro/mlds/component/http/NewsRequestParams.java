/*
 * Builds the parameter map for a news detail request: the map from sidParams() plus the article id
 * under the key id.
 */
package com.zalbetro.mlds.component.http;

import java.util.Map;

/**
 * 资讯的请求参数
 */
public class NewsRequestParams extends BaseRequestParams {

	/**
	 * 资讯详情
	 * 
	 * @param id
	 */
	public static Map<String, Object> newsDetail(String id) {
		Map<String, Object> params = sidParams();
		params.put("id", id);
		return params;
	}
}
