/*
 * Recommended-topics list. BaseTopicFragment does the loading, display and caching, and this class
 * only names the sys/recommendSubjectList URL and its cache keys.
 */
package com.zalbetro.mlds.business.topic.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.topic.base.BaseTopicFragment;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

public class TopicRecommendFragment extends BaseTopicFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("sys/recommendSubjectList");
	}

	/**
	 * Passes the paging params through unchanged and adds nothing of its own.
	 */
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return params;
	}

	@Override
	public String getMenuType() {
		return "topic_mores";
	}

	/**
	 * With the menu type "topic_mores", this list keys a cache of its own, apart from both
	 * "topic_news" tabs.
	 */
	@Override
	public String getPagerType() {
		return "mores";
	}


}
