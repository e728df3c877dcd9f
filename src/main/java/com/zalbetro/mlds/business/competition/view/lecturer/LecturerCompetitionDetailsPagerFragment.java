/*
 * Lecturer's competition details pager: the sign-up, my-lecturer and area tabs, each a lazily
 * created fragment. Each tab is built from the same bean and then reused. Each switch updates the
 * indicator line and action bar title; the finals tab only shows a toast.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsPagerFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 导师 我的大赛
 */
public class LecturerCompetitionDetailsPagerFragment extends
		BaseCompetitionDetailsPagerFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Starts on the sign-up tab, with the indicator at position 0.
		start();
		return baseView;
	}

	private void start() {
		if (signUpFragment == null) {
			signUpFragment = new LecturerSignUpFragment(bean);
		}
		setCurrentFragment(signUpFragment);
		manager.switchFragments(currentFragment);
		resumeLine(0);
		actionBarTitle("我的报名");
	}
	@Override
	public void onClick(View v) {

		// Each case sets currentFragment, moves the indicator to the tab's position (0, 1 or 2)
		// and sets the title. The single switchFragments call after the switch displays the
		// result.
		switch (v.getId()) {
		case R.id.btn_sign_up:
			if (signUpFragment == null) {
				signUpFragment = new LecturerSignUpFragment(bean);
			}
			setCurrentFragment(signUpFragment);
			resumeLine(0);
			actionBarTitle("我的报名");
			break;
		case R.id.btn_lecturer:
			if (lecturerFragment == null) {
				lecturerFragment = new LecturerMyLecturerFragment(
						bean);
			}
			setCurrentFragment(lecturerFragment);
			resumeLine(1);
			actionBarTitle("我的导师");
			break;
		case R.id.btn_area:
			if (areaFragment == null) {
				areaFragment = new LecturerCompetitionDetailsAreaFragment(bean);
			}
			setCurrentFragment(areaFragment);
			resumeLine(2);
			actionBarTitle("我的赛场");
			break;
		case R.id.btn_finals:
			 // Finals leaves currentFragment unchanged, so the switchFragments call below keeps
			 // showing the current tab.
			 ToastUtils.show(getActivity(),
			 ResourceUtils.getString(R.string.competition_concern));
			break;
		}
		manager.switchFragments(currentFragment);
	}
	
}
