/*
 * Companion list for the competition area. It reuses all of BaseCompanionAdapter and only points
 * its detail request at the project companion-details URL.
 */
package com.zalbetro.mlds.business.competition.adapter.com;

import android.content.Context;

import com.zalbetro.mlds.business.competition.adapter.base.BaseCompanionAdapter;
import com.zalbetro.mlds.common.constant.UrlConstants;

import java.util.List;

/**
 * 大赛专区下的陪会人员
 */
public class CompanionAdapter extends BaseCompanionAdapter {
    public CompanionAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public String setUrl() {
        return UrlConstants.COMPETITION_PROJECT_COMPANION_DETAILS;
    }
}
