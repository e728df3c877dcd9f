/*
 * Builds parameter maps for live course booking, order creation, payment lookup and
 * purchased-course lookup; each starts from the map sidParams() returns and adds the ids that
 * request needs.
 */
package com.zalbetro.mlds.component.http;

import java.util.Map;

/**
 * gensee直播的请求参数
 */
public class LiveRequestParams extends BaseRequestParams {

	/**
	 * 预约课程
	 * 
	 * @param courseId
	 */
	public static Map<String, Object> apply(String courseId) {
		Map<String, Object> params = sidParams();
		// The course id is sent under the snake_case key gensee_id.
		params.put("gensee_id", courseId);
		return params;
	}
	
	/**
	 * 生成微赞直播的付款订单
	 * 
	 * @param videoId
	 */
	public static Map<String, Object> submitGenseeOrder(String videoId) {
		Map<String, Object> params = sidParams();
		params.put("gensee_id", videoId);
		return params;
	}
	
	/**
	 * 获取微赞付费直播
	 */
	public static Map<String, Object> getComsumerLivePay(String videoId, String orderNo, int currentPrice) {
		Map<String, Object> params = sidParams();
		// The video id goes under camelCase genseeId here, while apply and submitGenseeOrder use
		// gensee_id.
		params.put("order_no", orderNo);
		params.put("genseeId", videoId); //视频ID
		return params;
	}
	
	/**
	 * 通过id从我的直播中查询课程
	 */
	public static Map<String, Object> findBuyGensee(String id) {
		Map<String, Object> params = sidParams();
		// The record id goes under the plain key id.
		params.put("id", id);
		return params;
	}
}
