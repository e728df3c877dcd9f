/*
 * Supplies the lecture companion-details URL constant through the base companion adapter's setUrl
 * hook; every other behaviour is inherited.
 */
package com.zalbetro.mlds.business.competition.adapter.lecturer;

import android.content.Context;

import com.zalbetro.mlds.business.competition.adapter.base.BaseCompanionAdapter;
import com.zalbetro.mlds.common.constant.UrlConstants;

import java.util.List;

public class LecturerCompanionAdapter extends BaseCompanionAdapter {
	public LecturerCompanionAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public String setUrl() {
		return UrlConstants.COMPETITION_LECTURE_COMPANION_DETAILS;
	}

}
