/*
 * Supplies BaseLiveFragment with what it needs to list lectures that were joined or have ended:
 * the shared refresh-list layout, the joinOrEndGenseeList URL, a type parameter of "0", menu type
 * "private" and pager type "unjoin". baseView is assigned before super.onCreateView runs, and that
 * same view is returned.
 */
package com.zalbetro.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.live.base.BaseLiveFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 目标：已参加 已结束 讲座Fragment
 * 
 */
public class LiveEndJoinFragment extends BaseLiveFragment {

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater,R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}
	@Override
	public String requestTaskUrl() {//已参加 已结束
		return RequestTask.getUrl("gensee/joinOrEndGenseeList");
	}
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// Adds to and returns the map it was given rather than a new one.
		map.put("type", "0");
		return map;
	}
	@Override
	public String getMenuType() {
		return "private";
	}
	
	@Override
	public String getPagerType() {
		return "unjoin";
	}

	
}
