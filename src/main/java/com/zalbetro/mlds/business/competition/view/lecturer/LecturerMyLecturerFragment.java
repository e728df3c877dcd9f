/*
 * A lecturer-side "my lecturers" tab that inherits all of its behaviour from the base fragment and
 * supplies only the tutor-detail endpoint through setUrl.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsMyLecturerFragment;
import com.zalbetro.mlds.common.constant.UrlConstants;

/**
 * 讲师端 我的讲师
 *
 */
public class LecturerMyLecturerFragment extends BaseCompetitionDetailsMyLecturerFragment {

    public LecturerMyLecturerFragment(JoinCompetitionBean bean) {
        super(bean);
    }

    /**
     * No-argument constructor so the framework can re-create the fragment.
     */
    public LecturerMyLecturerFragment() {
    }

    @Override
    public String setUrl() {
        return UrlConstants.COMPETITION_LECTURE_MY_TUTORDETAIL;
    }
}
