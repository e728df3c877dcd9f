/*
 * Lecturer's "my competition area" tab: it inflates the shared area layout, attaches a lecturer
 * judge grid adapter and starts loading the track details from the lecturer endpoint.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.adapter.lecturer.LecturerJudgeTeamGridAdapter;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsAreaFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.myview.scrollview.StickyScrollView;
import com.zalbetro.mlds.common.utils.InflaterUtils;

/**
 * 导师 我的赛场
 */
public class LecturerCompetitionDetailsAreaFragment extends
		BaseCompetitionDetailsAreaFragment {

	/**
	 * Passes the joined competition bean to the base fragment.
	 */
	public LecturerCompetitionDetailsAreaFragment(JoinCompetitionBean bean) {
		super(bean);
	}

	/**
	 * No-argument form, which Android uses when it re-creates a fragment.
	 */
	public LecturerCompetitionDetailsAreaFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// baseView and content are assigned before super.onCreateView runs, and the adapter is set
		// and the request started only after it.
		baseView = InflaterUtils.inflater(inflater,
				R.layout.competition_details_area_fragment);
		content = (StickyScrollView) baseView.findViewById(R.id.content);
		super.onCreateView(inflater, container, savedInstanceState);

		setAdapter();

		startRequst();

		return baseView;
	}

	private void setAdapter() {
		// The adapter is given judgeList, the base class's list, so the grid shows the judges that
		// list holds.
		judgeTeamGridAdapter = new LecturerJudgeTeamGridAdapter(getActivity(),
				judgeList);
		judge.setAdapter(judgeTeamGridAdapter);
	}

	@Override
	public String setUrl() {
		// Endpoint that the base class's startRequst loads.
		return UrlConstants.COMPETITION_LECTURE_MY_TRACKDETAILS;
	}

}
