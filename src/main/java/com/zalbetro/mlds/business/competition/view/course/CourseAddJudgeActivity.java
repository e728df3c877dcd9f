/*
 * Lesson-competition screen for applying as a judge: after super.onCreate it shows the baseView
 * from BaseAddJudgeActivity, and setUrl supplies COMPETITION_LESSON_JURY_APPLY as the endpoint.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zalbetro.mlds.business.competition.view.base.BaseAddJudgeActivity;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 添加评委
 * 
 */
@SuppressLint("InflateParams")
public class CourseAddJudgeActivity extends BaseAddJudgeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		
	}

	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_LESSON_JURY_APPLY;
	}

}
