/*
 * Supplies BaseLiveFragment with the settings for the history lecture list: the shared
 * refresh-list layout, the getGenseeHistoryList URL, menu type "private" and pager type "history".
 * No request parameters are added, so the given map is returned unchanged. baseView is set before
 * super.onCreateView and then returned.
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
 * 目标：历史微讲座
 */
public class LiveHistoryPagerFragment extends BaseLiveFragment {
   
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater,R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("gensee/getGenseeHistoryList");
	}
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		return map;
	}
	@Override
	public String getMenuType() {
		return "private";
	}
	@Override
	public String getPagerType() {
		return "history";
	}


}
