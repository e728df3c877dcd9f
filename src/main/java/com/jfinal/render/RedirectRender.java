/*
 * Sends an HTTP redirect, adding the application context path to relative URLs and, if requested,
 * appending the current request's query string.
 */
package com.jfinal.render;

import com.jfinal.core.JFinal;

import java.io.IOException;

public class RedirectRender extends Render {
	
	private static final long serialVersionUID = 1812102713097864255L;
	
	/**
	 * Computed once when the class loads; a context path of "" or "/" becomes null so no prefix is
	 * added.
	 */
	private static final String contextPath = getContxtPath();
	
	static String getContxtPath() {
		String cp = JFinal.me().getContextPath();
		if ("".equals(cp) || "/".equals(cp)) {
			cp = null;
		}
		return cp;
	}
	
	private String url;
	// 用于标记 url 是否跟随查询字符串
	private boolean withQueryString;
	
	public RedirectRender(String url) {
		this.url = url;
		this.withQueryString = false;

	}
	
	public RedirectRender(String url, boolean withQueryString) {
		this.url = url;
		this.withQueryString = withQueryString;
	}
	
	public void render() {
		// 如果设置了上下文路径, 且当前 url 是相对路径,则为其加上上下文路径.
		if (contextPath != null && url.indexOf("://") == -1) {
			// A URL containing "://" counts as absolute and is left alone; with context "/app",
			// "/login" becomes "/app/login".
			url = contextPath + url;
		}
		
		// 将 url 后面的查询字符串 queryString 追加到 url 后面继续向前传递
		if (withQueryString) {
			String queryString = request.getQueryString();
			if (queryString != null) {
				// 如果 url 不带查询字符串则使用 ? 拼上 queryString, 否则使用 & 拼上 queryString
				if (url.indexOf("?") == -1) {
					url = url + "?" + queryString;
				} else {
					url = url + "&" + queryString;
				}
			}
		}
		
		try {
			response.sendRedirect(url);
		} catch (IOException e) {
			throw new RenderException(e);
		}
	}
}
