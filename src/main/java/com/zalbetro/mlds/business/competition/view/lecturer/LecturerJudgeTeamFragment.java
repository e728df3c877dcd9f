/*
 * Judge team list for the lecturer: it inflates the shared refreshable list, attaches the lecturer
 * team adapter and triggers the first load from the jury list endpoint returned by requestTaskUrl.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.adapter.lecturer.LecturerTeamAdapter;
import com.zalbetro.mlds.business.competition.view.base.BaseJudgeTeamFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 评委团队
 * 
 */
public class LecturerJudgeTeamFragment extends BaseJudgeTeamFragment{


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view is assigned before super.onCreateView runs, and listView is used only after it.
		view = inflater.inflate(R.layout.competition_common_refresh_list, null);
		super.onCreateView(inflater, container, savedInstanceState);
		adapter = new LecturerTeamAdapter(getActivity(), ls, list);
		listView.setAdapter(adapter);
		// Triggers the first page load; later loads use the URL from requestTaskUrl.
		listView.fristLoadRequest();
		return view;
	}

	@Override
	public String requestTaskUrl() {
		return UrlConstants.COMPETITION_LECTURE_JURY_LIST;
	}

	
}
