/*
 * Course version of the competition details screen: it hands the base activity a pager fragment
 * that switches between the course sign-up, tutor and arena pages.
 */
package com.zalbetro.mlds.business.competition.view.course;

import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsActivity;
import com.zalbetro.mlds.common.base.activity.BaseFragment;

/**
 * 课程详情页Activity
 *
 */
public class CourseCompetitionDetailsActivity extends BaseCompetitionDetailsActivity {
	/**
	 * Direction:设置显示的Fragment
	 * 
	 */
	@Override 
	public BaseFragment setFragment() {
		return new CourseCompetitionDetailsPagerFragment();
	}
}
