/*
 * List page for the ask/solvedHotestList endpoint, with menu type "solve" and pager type "hotest";
 * request parameters pass through unchanged.
 */
package com.zalbetro.mlds.business.ask.view;

import com.zalbetro.mlds.business.ask.base.BaseAskFragment;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 已解决：最热的问题。
 */
public class SolveHotPagerFragment extends BaseAskFragment {

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("ask/solvedHotestList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// Returns the incoming map as it is, adding no filter of its own.
		return map;
	}

	@Override
	public String getMenuType() {
		return "solve";
	}

	@Override
	public String getPagerType() {
		return "hotest";
	}
}
