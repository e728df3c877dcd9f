/*
 * Project-competition variant of the add-judge screen: the base activity supplies the form and
 * view, and this class shows that view and returns the project jury-apply URL.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zalbetro.mlds.business.competition.view.base.BaseAddJudgeActivity;
import com.zalbetro.mlds.common.constant.UrlConstants;

@SuppressLint("InflateParams")
public class ObjectAddJudgeActivity extends BaseAddJudgeActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(baseView);
	}
	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_PROJECT_JURY_APPLY;
	}
}
