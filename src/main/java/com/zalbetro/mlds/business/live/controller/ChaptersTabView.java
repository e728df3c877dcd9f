/*
 * Binds the chapter list of a live session to its adapter: construction looks up the ListView in
 * the given root view and attaches an adapter over a chapter list that starts out empty.
 */
package com.zalbetro.mlds.business.live.controller;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zalbetro.mlds.business.live.adapter.LiveChaptersAdapter;
import com.zalbetro.mlds.business.live.bean.ChapterInfo;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

public class ChaptersTabView {

	protected View baseView;
	protected Context context;
	protected LiveBean bean;
	public ListView lv;
	public List<ChapterInfo> chaptersList;
	public LiveChaptersAdapter chaptersAdapter;


	public ChaptersTabView(Context context, View baseView, LiveBean bean) {
		this.baseView = baseView;
		this.context = context;
		this.bean = bean;
		// Runs during construction, so baseView must already contain R.id.chapters_list, or the
		// lookup returns null.
		initUI();

	}

	public void initUI() {
		lv = (ListView) baseView.findViewById(R.id.chapters_list);
		chaptersList = new ArrayList<ChapterInfo>();
		chaptersAdapter = new LiveChaptersAdapter(chaptersList, lv);
		lv.setAdapter(chaptersAdapter);
	}



}
