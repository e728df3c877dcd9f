/*
 * Runs the project details pager, which opens on the sign-up tab and swaps fragments when a tab
 * button is clicked. Each tab's fragment is built from the shared bean on first use and kept in an
 * inherited field for reuse. setCurrentFragment records the choice, resumeLine is given the tab
 * index 0, 1 or 2, and manager.switchFragments shows currentFragment.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsPagerFragment;
import com.zalbetro.mlds.business.competition.view.lecturer.LecturerMyLecturerFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class ObjectCompetitionDetailsPagerFragment extends BaseCompetitionDetailsPagerFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		start();
		return baseView;
	}
	
	/**
	 * Called from onCreateView after the base setup, so the first screen shown is the sign-up tab
	 * at index 0.
	 */
	private void start(){
		if(null == signUpFragment){
			signUpFragment = new ObjectSignUpFragment(bean);
		}
		setCurrentFragment(signUpFragment);
		manager.switchFragments(currentFragment);
		resumeLine(0);
		actionBarTitle("我的报名");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sign_up:
			if(null == signUpFragment){
				signUpFragment = new ObjectSignUpFragment(bean);
			}
			setCurrentFragment(signUpFragment);
			resumeLine(0);
			actionBarTitle("我的报名");
			break;
		case R.id.btn_lecturer:
			if(null == lecturerFragment){
				lecturerFragment = new  LecturerMyLecturerFragment(bean);
			}
			setCurrentFragment(lecturerFragment);
			resumeLine(1);
			actionBarTitle("我的导师");
			break;
		case R.id.btn_area:
			if(null == areaFragment){
				areaFragment = new ObjectCompetitionDetailsAreaFragment(bean);
			}
			setCurrentFragment(areaFragment);
			resumeLine(2);
			actionBarTitle("我的赛场");
			break;
		// The finals button only shows a notice; currentFragment stays as it was, so the switch
		// below re-shows the tab already open.
		case R.id.btn_finals:
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.competition_concern));
			break;
		}
		manager.switchFragments(currentFragment);
	}

}
