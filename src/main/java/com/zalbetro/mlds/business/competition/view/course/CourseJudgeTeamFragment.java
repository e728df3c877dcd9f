/*
 * Course judge-panel list: it inflates a refreshable list layout, lets the base fragment set up
 * its views, attaches a CourseTeamAdapter and fires the first load from the URL that
 * requestTaskUrl returns.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.adapter.course.CourseTeamAdapter;
import com.zalbetro.mlds.business.competition.view.base.BaseJudgeTeamFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 课程详情页 评委团
 *
 */
public class CourseJudgeTeamFragment extends BaseJudgeTeamFragment {

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view is assigned before the super call, and listView is only touched after that call
		// returns.
		view = inflater.inflate(R.layout.competition_common_refresh_list, null);
		super.onCreateView(inflater, container, savedInstanceState);	
		adapter = new CourseTeamAdapter(getActivity(), ls, list);
		listView.setAdapter(adapter);
		listView.fristLoadRequest();
		return view;
	}
	@Override
	public String requestTaskUrl() {
		return UrlConstants.COMPETITION_LESSON_JURY_LIST;
	}

}
