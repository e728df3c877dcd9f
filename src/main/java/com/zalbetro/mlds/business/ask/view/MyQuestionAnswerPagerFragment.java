/*
 * List page for the ask/my/myAnswerList endpoint, with menu type "own" and pager type "answer";
 * request parameters pass through unchanged.
 */
package com.zalbetro.mlds.business.ask.view;

import com.zalbetro.mlds.business.ask.base.BaseAskFragment;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 我回答过的问题。
 */
public class MyQuestionAnswerPagerFragment extends BaseAskFragment {

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("ask/my/myAnswerList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// Returns the incoming map as it is, adding no filter of its own.
		return map;
	}

	@Override
	public String getMenuType() {
		return "own";
	}

	@Override
	public String getPagerType() {
		return "answer";
	}
}
