/*
 * Judge application screen: it reuses the base add-judge activity and only supplies the lecturer
 * jury-apply endpoint.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zalbetro.mlds.business.competition.view.base.BaseAddJudgeActivity;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 申请评委
 */
@SuppressLint("InflateParams")
public class LecturerAddJudgeActivity extends BaseAddJudgeActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the baseView held by the base class once super.onCreate has run.
		setContentView(baseView);
	}

	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_LECTURE_JURY_APPLY;
	}
	
}
