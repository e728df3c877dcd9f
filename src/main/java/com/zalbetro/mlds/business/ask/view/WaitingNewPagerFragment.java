/*
 * List page for the ask/askingNewestList endpoint, with menu type "waiting" and pager type
 * "newest"; request parameters pass through unchanged.
 */
package com.zalbetro.mlds.business.ask.view;

import com.zalbetro.mlds.business.ask.base.BaseAskFragment;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 待解答：最新的问题。
 */
public class WaitingNewPagerFragment extends BaseAskFragment {

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("ask/askingNewestList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// Returns the incoming map as it is, adding no filter of its own.
		return map;
	}

	@Override
	public String getMenuType() {
		return "waiting";
	}

	@Override
	public String getPagerType() {
		return "newest";
	}
}
