/*
 * Newest-topics tab. BaseTopicFragment does the loading, display and caching, and this class only
 * names the subject/newestList URL and its cache keys.
 */
package com.zalbetro.mlds.business.topic.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.topic.base.BaseTopicFragment;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

public class TopicNewPagerFragment extends BaseTopicFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("subject/newestList");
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
		return "topic_news";
	}

	/**
	 * Shares the menu type "topic_news" with the hot tab, so "news" alone keeps their cached rows
	 * apart.
	 */
	@Override
	public String getPagerType() {
		return "news";
	}

}
