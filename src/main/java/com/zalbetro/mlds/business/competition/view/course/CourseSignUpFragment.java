/*
 * Course sign-up tab: it leaves view creation to the base fragment and returns the inherited
 * baseView, while setUrl names the course detail endpoint.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseSignUpFragment;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 课程报名内容
 * 直接调用父类方法
 */
public class CourseSignUpFragment extends BaseSignUpFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The super call's return value is dropped, and the inherited baseView is returned in its
		// place.
		return baseView;
	}

	public CourseSignUpFragment(JoinCompetitionBean bean) {
		super(bean);
	}

	public CourseSignUpFragment() {
	}

	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_LESSON_DETAIL;
	}


}
