/*
 * Lists the project competition's jury. onCreateView inflates the shared refresh-list layout into
 * view before the base setup, binds an ObjectTeamAdapter over ls and list, and fires the first
 * load, whose URL comes from requestTaskUrl.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.adapter.object.ObjectTeamAdapter;
import com.zalbetro.mlds.business.competition.view.base.BaseJudgeTeamFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;

public class ObjectJudgeTeamFragment extends BaseJudgeTeamFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.competition_common_refresh_list, null);
		super.onCreateView(inflater, container, savedInstanceState);
		adapter = new ObjectTeamAdapter(getActivity(), ls, list);
		listView.setAdapter(adapter);
		// Issued only after the adapter is set, so the list is already bound when the first load
		// starts.
		listView.fristLoadRequest();
		return view;
	}
	
	@Override
	public String requestTaskUrl() {
		return UrlConstants.COMPETITION_PROJECT_JURY_LIST;
	}
	
}
