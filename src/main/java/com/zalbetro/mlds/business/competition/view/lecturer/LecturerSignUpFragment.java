/*
 * A lecturer-side sign-up tab of the competition details that relies on the base sign-up fragment
 * for layout and loading, and supplies only the lecture-detail endpoint.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseSignUpFragment;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 讲师端-赛事详情-报名
 *
 */
public class LecturerSignUpFragment extends BaseSignUpFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the inherited baseView instead of the super call's result, so the base must have
        // set baseView by the time onCreateView returns.
        return baseView;
    }

    public LecturerSignUpFragment(JoinCompetitionBean bean) {
        super(bean);
    }

    /**
     * No-argument constructor so the framework can re-create the fragment.
     */
    public LecturerSignUpFragment() {
    }

    @Override
    public String setUrl() {
        // Endpoint that the base sign-up fragment uses for its request.
        return UrlConstants.COMPETITION_LECTURE_DETAIL;
    }

}
