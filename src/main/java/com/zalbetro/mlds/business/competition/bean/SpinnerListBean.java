/*
 * Groups the option lists used to fill selection controls, together with a CompetitionApplyBean.
 * Three getters, for jury types, tracks and divisions, return a new ArrayList instead of the
 * stored list when ListUtils.isEmpty reports it empty. The other four list getters return the
 * stored reference and may return null.
 */
package com.zalbetro.mlds.business.competition.bean;

import com.zalbetro.mlds.common.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持报名页面的各个列表
 */
public class SpinnerListBean implements Serializable {

    /**
     * Returned raw by getApplyBean, so it is null until set.
     */
    private CompetitionApplyBean applyBean;

    private List<SpinnerBean> teaching_type_list;
    private List<SpinnerBean> lessonpay_list;
    private List<SpinnerBean> duty_list;
    private List<SpinnerBean> job_list;
    private List<SpinnerBean> jury_type_list;//评委类别



    private List<SpinnerBean> track_list;

    public CompetitionApplyBean getApplyBean() {
        return applyBean;
    }

    public void setApplyBean(CompetitionApplyBean applyBean) {
        this.applyBean = applyBean;
    }


    public List<SpinnerBean> getJury_type_list() {
        // The fresh list is not stored back, so adding to it does not change this bean; call
        // setJury_type_list to keep new entries. The same holds for the track and division lists.
        return ListUtils.isEmpty(jury_type_list) ?  new ArrayList<>() : jury_type_list;
    }

    public void setJury_type_list(List<SpinnerBean> jury_type_list) {
        this.jury_type_list = jury_type_list;
    }

    public List<SpinnerBean> getTrack_list() {
        return ListUtils.isEmpty(track_list) ?new ArrayList<>() :track_list;
    }

    public void setTrack_list(List<SpinnerBean> track_list) {
        this.track_list = track_list;
    }




    private List<SpinnerBean> division_list;

    public List<SpinnerBean> getDivision_list() {
        return ListUtils.isEmpty(division_list) ? new ArrayList<>() : division_list;
    }

    public void setDivision_list(List<SpinnerBean> division_list) {
        this.division_list = division_list;
    }


    public List<SpinnerBean> getTeaching_type_list() {
        // Unlike the three guarded getters, these return null when the list was never set, so
        // check before iterating.
        return teaching_type_list;
    }

    public void setTeaching_type_list(List<SpinnerBean> teaching_type_list) {
        this.teaching_type_list = teaching_type_list;
    }

    public List<SpinnerBean> getLessonpay_list() {
        return lessonpay_list;
    }

    public void setLessonpay_list(List<SpinnerBean> lessonpay_list) {
        this.lessonpay_list = lessonpay_list;
    }


    public List<SpinnerBean> getDuty_list() {
        return duty_list;
    }

    public void setDuty_list(List<SpinnerBean> duty_list) {
        this.duty_list = duty_list;
    }

    public List<SpinnerBean> getJob_list() {
        return job_list;
    }

    public void setJob_list(List<SpinnerBean> job_list) {
        this.job_list = job_list;
    }

}
