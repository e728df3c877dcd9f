/*
 * Supplies a jury-details URL through the base judge-team grid adapter's setUrl hook, the same
 * constant that the course judge-team grid returns.
 */
package com.zalbetro.mlds.business.competition.adapter.person;

import android.content.Context;

import com.zalbetro.mlds.business.competition.adapter.base.BaseJudgeTeamGridAdapter;
import com.zalbetro.mlds.common.constant.UrlConstants;

import java.util.List;

public class AreaGridAdapter extends BaseJudgeTeamGridAdapter {
	public AreaGridAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_LESSON_JURY_DETAILS;
	}

}
