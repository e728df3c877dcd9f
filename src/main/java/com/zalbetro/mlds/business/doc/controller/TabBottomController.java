/*
 * Sends the network requests behind the document detail screen's bottom bar: publishing a comment,
 * favouriting, scoring and downloading. It also reads single fields out of JSON reply strings.
 * Each request method resolves an endpoint path with RequestTask.getUrl, builds its parameters
 * with RequestParams, and hands both to RequestTask.task with the caller's Handler, which receives
 * the outcome. The controller keeps no state, so its methods can be called in any order. The two
 * parse methods fall back to a default value when the reply cannot be read.
 */
package com.zalbetro.mlds.business.doc.controller;

import android.os.Handler;

import com.zalbetro.mlds.business.doc.view.DocDetailActivity;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import org.json.JSONObject;

public class TabBottomController {

	public TabBottomController(DocDetailActivity docDetailActivity) {

	}
	/**
	 * 发表讨论请求
	 * @param doc_id
	 * @param comment_content
	 * @param sendDisHandler
	 */
	public void requestSendDis(String doc_id, String comment_content,
			Handler sendDisHandler) {
		RequestTask.task(RequestTask.getUrl("doc/comment/publish"),
				RequestParams.getDocCommendPublish(doc_id,comment_content), sendDisHandler);
	}
	
	/**
	 * 收藏请求
	 * @param course_id
	 * @param favourite_type
	 * @param favouriteHandler
	 */
	public void requestFavourite(String course_id, String favourite_type,
			Handler favouriteHandler) {
		RequestTask.task(RequestTask.getUrl("doc/favourite"),
				RequestParams.getDocFavourite(course_id,favourite_type), favouriteHandler);
	}
	
	/**
	 * 解析收藏结果
	 * @param resultStr
	 * @return
	 */
	public int parseResultParams(String resultStr){
		// 0 is the fallback. If the string cannot be parsed as a JSON object, or has no integer
		// "result" field, JSONObject throws, the catch logs the stack trace, and 0 is returned.
		int result = 0;
		try {
			result = new JSONObject(resultStr).getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 解析是否下载
	 * @param resultStr
	 * @return
	 */
	public String parseIsdownloadParams(String resultStr){
		// "0" is returned whenever parsing fails or the "is_download" key is absent, so callers
		// always get a non-null string.
		String downloadStr = "0";
		try {
			downloadStr = new JSONObject(resultStr).getString("is_download");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadStr;
	}
	
	/**
	 * 评分请求
	 * @param doc_id
	 * @param score
	 * @param sendScoreHandler
	 */
	public void requestSendScore(String doc_id, int score,
			Handler sendScoreHandler) {
		RequestTask.task(RequestTask.getUrl("doc/score"),
				RequestParams.getDocScore(doc_id,score), sendScoreHandler);
	}
	/**
	 * 下载请求
	 * @param doc_id
	 * @param user_agent
	 * @param sendScoreHandler
	 */
	public void requestDownloadDoc(String doc_id,String user_agent, Handler sendScoreHandler) {
		// The user agent string is forwarded as a request parameter. The reply reaches whichever
		// Handler is passed in.
		RequestTask.task(RequestTask.getUrl("doc/downloadDoc"),
				RequestParams.getDownloadDoc(doc_id,user_agent), sendScoreHandler);
	}
}
