/*
 * Shows the project competition's area page. It inflates its own layout, lets the base fragment
 * set up from it, attaches a project judge grid adapter, and starts the request for the URL that
 * setUrl supplies.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.adapter.object.ObjectJudgeTeamGridAdapter;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsAreaFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.myview.scrollview.StickyScrollView;
import com.zalbetro.mlds.common.utils.InflaterUtils;

public class ObjectCompetitionDetailsAreaFragment extends BaseCompetitionDetailsAreaFragment {
	public ObjectCompetitionDetailsAreaFragment(JoinCompetitionBean bean) {
		super(bean);
	}

	/**
	 * Android recreates fragments through a public no-argument constructor; an instance built this
	 * way gets no JoinCompetitionBean from its constructor.
	 */
	public ObjectCompetitionDetailsAreaFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// baseView and content are assigned before super.onCreateView, so they are already in
		// place when the base call runs.
		baseView = InflaterUtils.inflater(inflater, R.layout.competition_details_area_fragment);
		content = (StickyScrollView) baseView.findViewById(R.id.content);
		super.onCreateView(inflater, container, savedInstanceState);
		setAdapter();
		startRequst();
		return baseView;
	}
	
	private void setAdapter(){
		// The adapter wraps judgeList and is set on judge before startRequst runs.
		judgeTeamGridAdapter = new ObjectJudgeTeamGridAdapter(getActivity(), judgeList);
		judge.setAdapter(judgeTeamGridAdapter);
	}

	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_PROJECT_MY_TRACKDETAILS;
	}
}
