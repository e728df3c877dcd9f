package com.zalbetro.mlds.common.base.request;

import java.util.Map;

/**
 * BaseLoadRequestHandler的成功回调。
 */
public interface LoadRequesHandlerCallBack {

	/**
	 * 请求成功（消息3）时调用。
	 * 
	 * @param callBackMap
	 *            发请求时带的回调参数（例如MapParamsUtils.callbackTag的tag），没带时为null
	 * @param json
	 *            返回的data部分
	 */
	void onSuccess(Map<String, Object> callBackMap, String json);
}
