/*
 * Sends POST requests through one static AsyncHttpClient shared by the whole app. The client is
 * configured once in a static block with a 20-second timeout and one retry. post turns a loose map
 * into RequestParams, handling files, streams, byte arrays and lists, while httpParams sends
 * params that are already built.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

/**
 * 网络请求：全应用共用一个 AsyncHttpClient，以 POST 提交参数。
 */
public class HttpUtils {

	/** 连接与读取超时（毫秒） */
	public static final int TIME_OUT = 20 * 1000;

	/**
	 * 每个请求用自己的 HttpContext（以共用的为父）：AsyncHttpClient 默认让所有请求共用一个，httpclient 把正在用的连接记在
	 * 其中，并发时一个请求会读到另一个请求已释放的连接（Adapter is detached）。
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// The child context reads attributes from the shared parent but keeps its own writes,
			// so one request's connection entries stay local to it.
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

	static {
		client.setTimeout(TIME_OUT);
		// Allows one retry, with a 1000 ms wait before it.
		client.setMaxRetriesAndTimeout(1, 1000);
	}

	/**
	 * POST 到完整的 url。map 的每一项作为一个请求参数：File、InputStream、byte[] 以文件上传
	 * （multipart），其它值取其文字；值为 null 的项不发送。map 可为 null。
	 */
	public static void post(String url, Map<String, Object> map, AsyncHttpResponseHandler handler) {
		client.post(url, toParams(map), handler);
	}

	/**
	 * 以已组装好的参数 POST 到完整的 url
	 */
	public static void httpParams(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		// Null params become an empty body instead of being passed to the client.
		client.post(url, params == null ? new RequestParams() : params, handler);
	}

	private static RequestParams toParams(Map<String, Object> map) {
		RequestParams params = new RequestParams();
		if (map == null) {
			return params;
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			// Null keys and values are dropped silently, so the server sees the field as missing
			// rather than empty.
			if (key == null || value == null) {
				continue;
			}
			if (value instanceof File) {
				try {
					params.put(key, (File) value);
				} catch (FileNotFoundException e) {
					// A file that does not exist is skipped with a printed trace, and the request
					// still goes out without it.
					e.printStackTrace();
				}
			} else if (value instanceof InputStream) {
				// The key is also used as the upload file name.
				params.put(key, (InputStream) value, key);
			} else if (value instanceof byte[]) {
				params.put(key, new ByteArrayInputStream((byte[]) value), key);
			} else if (value instanceof Collection || value instanceof Object[]) {
				// 多个值以逗号连接，如 id 列表
				Iterable<?> items = value instanceof Collection ? (Collection<?>) value
						: java.util.Arrays.asList((Object[]) value);
				StringBuilder sb = new StringBuilder();
				for (Object item : items) {
					if (sb.length() > 0) {
						sb.append(',');
					}
					// Each item goes through StringBuilder.append, so a null item becomes the text
					// null: [3, null] gives "3,null".
					sb.append(item);
				}
				params.put(key, sb.toString());
			} else {
				// Numbers and booleans are sent as text, for example 5 as "5".
				params.put(key, String.valueOf(value));
			}
		}
		return params;
	}
}
