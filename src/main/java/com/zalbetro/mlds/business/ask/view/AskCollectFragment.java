/*
 * Collected-questions page that relies on BaseAskFragment for its view and list, supplying only
 * the favorites endpoint, the base params unchanged, and "collect" as both menu and pager type.
 */
package com.zalbetro.mlds.business.ask.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.ask.base.BaseAskFragment;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 收藏的问答界面
 */
public class AskCollectFragment extends BaseAskFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("user/myAskFavorite");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// No extra params are added; the map from the base class is returned as is.
		return map;
	}

	@Override
	public String getMenuType() {
		return "collect";
	}

	@Override
	public String getPagerType() {
		return "collect";
	}

}
