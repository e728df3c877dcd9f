/*
 * Supplies the project jury-details URL constant through the base judge-team grid adapter's setUrl
 * hook; every other behaviour is inherited.
 */
package com.zalbetro.mlds.business.competition.adapter.object;

import android.content.Context;

import com.zalbetro.mlds.business.competition.adapter.base.BaseJudgeTeamGridAdapter;
import com.zalbetro.mlds.common.constant.UrlConstants;

import java.util.List;

public class ObjectJudgeTeamGridAdapter extends BaseJudgeTeamGridAdapter {

	public ObjectJudgeTeamGridAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_PROJECT_JURY_DETAILS;
	}

}
