/*
 * Arena page for a course competition. It inflates the layout and lets the base fragment set up
 * shared widgets. It then binds the judge grid to an adapter over the inherited judge list and
 * starts the request to the address that setUrl returns.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.adapter.course.CourseJudgeTeamGridAdapter;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsAreaFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.myview.scrollview.StickyScrollView;
import com.zalbetro.mlds.common.utils.InflaterUtils;

/**
 * 课程详情页赛场
 *
 */
public class CourseCompetitionDetailsAreaFragment  extends BaseCompetitionDetailsAreaFragment {
	public CourseCompetitionDetailsAreaFragment(JoinCompetitionBean bean) {
		super(bean);
	}
	public CourseCompetitionDetailsAreaFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//1，设置view
		baseView = InflaterUtils.inflater(inflater,R.layout.competition_details_area_fragment); 
		// baseView and content are set before the super call, so these inherited fields already
		// hold this layout's views when the base setup runs.
		content = (StickyScrollView)baseView.findViewById(R.id.content);
		//2，调用父类方法
		super.onCreateView(inflater, container, savedInstanceState);
		//3，设置adapter
		setAdapter();
		//4，发送网络请求
		startRequst();
		return baseView;
	}
	private void setAdapter() { //设置adapter
		// This runs after super.onCreateView, because judge is only used once that call has
		// returned. The adapter is given the same judgeList instance that the base holds.
		judgeTeamGridAdapter = new CourseJudgeTeamGridAdapter(getActivity(), judgeList);
		judge.setAdapter(judgeTeamGridAdapter);
	}
	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_LESSON_MY_TRACKDETAILS;
	}
										 
}
