/*
 * Lecturer's "my competition" screen; the base details activity hosts the pager fragment returned
 * by setFragment.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsActivity;
import com.zalbetro.mlds.common.base.activity.BaseFragment;

/**
 * 导师 我的大赛
 */
public class LecturerCompetitionDetailsActivity extends BaseCompetitionDetailsActivity {

	@Override
	public BaseFragment setFragment() {
		return new LecturerCompetitionDetailsPagerFragment();
	}

	
}
