/*
 * List page for the ask/my/myAskList endpoint, with menu type "own" and pager type "ask"; request
 * parameters pass through unchanged.
 */
package com.zalbetro.mlds.business.ask.view;

import com.zalbetro.mlds.business.ask.base.BaseAskFragment;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 我的提问，显示每个问题的状态。
 */
public class MyQuestionPagerFragment extends BaseAskFragment {

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("ask/my/myAskList");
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
		return "ask";
	}
}
