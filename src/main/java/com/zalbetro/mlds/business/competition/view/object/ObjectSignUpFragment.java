/*
 * Sign-up fragment for a project entry; BaseSignUpFragment does the form work, and this subclass
 * only supplies the project detail URL and returns the base class's baseView.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseSignUpFragment;
import com.zalbetro.mlds.common.constant.UrlConstants;

public class ObjectSignUpFragment extends BaseSignUpFragment{
	
	public ObjectSignUpFragment(JoinCompetitionBean competitionBean) {
		super(competitionBean);
	}

	public ObjectSignUpFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The super call runs first, and the fragment returns baseView rather than that call's
		// result.
		super.onCreateView(inflater, container, savedInstanceState);
		return   this.baseView;
	}
	
	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_PROJECT_DETAIL;
	}
}
