/*
 * Course pager with three child fragments (sign-up, tutor and arena), each created on first use
 * from the shared bean. A tab click picks one and marks it current, moves the indicator line to
 * its index (0, 1 or 2) and sets the action-bar title. The manager then shows currentFragment. The
 * sign-up page is shown first, through start.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsPagerFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 课程详情页面Pager
 *
 */
public class CourseCompetitionDetailsPagerFragment extends BaseCompetitionDetailsPagerFragment {

	/**
	 * Direction:onCreateView
	 * 设置baseView,调用父类方法
	 */
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//1,调用父类方法
		super.onCreateView(inflater, container, savedInstanceState);
		//2,设置默认fragment
		start();
		return baseView;
	}
	private void start() { //默认显示我的报名Fragment
		// A fragment is created only when its field is null, so later selections reuse the same
		// instance.
		if (signUpFragment == null) {
			signUpFragment = new CourseSignUpFragment(bean);
		}
		setCurrentFragment(signUpFragment);
		// start does its own switch because it runs outside onClick, which otherwise does the
		// switching at its end.
		manager.switchFragments(currentFragment); 
		resumeLine(0);
		actionBarTitle("我的报名");
	}
	/**
	 * Direction:onclick
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sign_up:
			if (signUpFragment == null) {
				signUpFragment = new CourseSignUpFragment(bean);
			}
			setCurrentFragment(signUpFragment);
			resumeLine(0);
			actionBarTitle("我的报名");
			break;
		case R.id.btn_lecturer:
			if (lecturerFragment == null) {
				lecturerFragment = new CourseMyLecturerFragment(bean);
			}
			setCurrentFragment(lecturerFragment);
			resumeLine(1);
			actionBarTitle("我的导师");
			break;
		case R.id.btn_area:
			if (areaFragment == null) {
				areaFragment = new CourseCompetitionDetailsAreaFragment(bean);
			}
			setCurrentFragment(areaFragment);
			resumeLine(2);
			actionBarTitle("我的赛场");
			break;
		case R.id.btn_finals:
			// The finals button only shows a toast and changes no field, so the switch below shows
			// the fragment that is already current.
			ToastUtils.show(CourseCompetitionDetailsPagerFragment.this.getActivity(), ResourceUtils.getString(R.string.competition_concern));
			break;
		default:
			break;
		}
		manager.switchFragments(currentFragment);
	}
}
