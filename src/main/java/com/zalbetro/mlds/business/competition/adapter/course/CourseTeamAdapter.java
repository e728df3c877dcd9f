/*
 * Shows the judges of a course competition inside a single list row holding a grid. The grid's
 * adapter is built once per row view over the shared gvList and kept as the row's tag. Every
 * getView call notifies it so that changes to gvList appear in the grid.
 */
package com.zalbetro.mlds.business.competition.adapter.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalbetro.mlds.business.competition.adapter.base.BaseTeamAdapter;
import com.zalbetro.mlds.business.main.R;

import java.util.List;

/**
 * 课程大赛的评委团。
 * 列表只有一行（lt 中一个占位项），行里的网格显示评委（gvList），点评委看详情。
 */
public class CourseTeamAdapter extends BaseTeamAdapter {

	public CourseTeamAdapter(Context context, List lt, List list) {
		super(context, lt, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseJudgeTeamGridAdapter gridAdapter;
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			GridView gridView = (GridView) convertView.findViewById(R.id.itemGridview);
			// The grid adapter wraps gvList itself, not a copy, so in-place changes to that list
			// show after the notify below.
			gridAdapter = new CourseJudgeTeamGridAdapter(context, gvList);
			gridView.setAdapter(gridAdapter);
			convertView.setTag(gridAdapter);
		} else {
			// A recycled row reuses its grid adapter, which still points at the same gvList.
			gridAdapter = (CourseJudgeTeamGridAdapter) convertView.getTag();
		}
		// 评委列表是页面原地刷新的同一个实例
		gridAdapter.notifyDataSetChanged();
		return convertView;
	}
}
