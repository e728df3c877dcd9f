/*
 * Course version of the "my tutor" tab: the base fragment does the work, and this class only
 * supplies the course tutor-detail URL.
 */
package com.zalbetro.mlds.business.competition.view.course;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsMyLecturerFragment;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 我的导师Fragment
 *
 */
public class CourseMyLecturerFragment extends BaseCompetitionDetailsMyLecturerFragment {
	public CourseMyLecturerFragment(JoinCompetitionBean bean) {
		super(bean);
	}
	/**
	 * The pager in this package creates this fragment only through the bean constructor; this form
	 * passes nothing on to the base.
	 */
	public CourseMyLecturerFragment() {
	}
	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_LESSON_MY_TUTORDETAIL;
	}
}
