/*
 * Drives the course detail screen by owning three sub-controllers built against the activity: a
 * tab pager, a bottom tab bar and an exam pager tagged "course_exam". initDetailBean copies course
 * fields from the static CourseDetailActivity.categoryBean into the activity's detail bean.
 * initStudyStatus then reads apply_status from that detail bean to choose which of the study, pay
 * and bottom tab views is visible, so it needs initDetailBean to have run first. The tab pager
 * controller is also what this class returns as its DisControllerImpl.
 */
package com.zalbetro.mlds.business.course.controller;

import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zalbetro.mlds.common.base.model.exam.ExamPagerController;

/**
 * 类名称：CourseDetailController
 * 类描述:课程详情的控制器
 */
public class CourseDetailController implements SimpleActivity.SubDisControllerImpl{

    private CourseDetailActivity activity;
    private TabViewPagerController tabPagerController;
    private TabBottomController tabBottomController;
    private ExamPagerController pagerController;

    /**
     * All three sub-controllers are created here, once per controller, and the getters return
     * these same instances.
     */
    public CourseDetailController(CourseDetailActivity activity){
        this.activity=activity;
        tabPagerController=new TabViewPagerController(activity);
        tabBottomController=new TabBottomController(activity);
        pagerController=new ExamPagerController(activity,"course_exam");
    }

    public TabViewPagerController getTabPagerController() {
        return tabPagerController;
    }

    public TabBottomController getTabBottomController() {
        return tabBottomController;
    }

    public ExamPagerController getPagerController() {
        return pagerController;
    }

    /**
     * 初始化详情的课程bean
     */
    public void initDetailBean(){
        // Each line reads the static categoryBean, so it must be set before this method is called;
        // the detail bean is overwritten field by field, and fields not listed here keep their
        // previous values.
        activity.getDetailBean().setTry_see(CourseDetailActivity.categoryBean.getTry_see());
        activity.getDetailBean().setApply_status(CourseDetailActivity.categoryBean.getApply_status());
        activity.getDetailBean().setIs_scored(CourseDetailActivity.categoryBean.getIs_scored());
        activity.getDetailBean().setIs_favourited(CourseDetailActivity.categoryBean.getIs_favourited());

        activity.getDetailBean().setMy_id(CourseDetailActivity.categoryBean.getMy_id());
        activity.getDetailBean().setCourse_name(CourseDetailActivity.categoryBean.getCourse_name());
        activity.getDetailBean().setDescription(CourseDetailActivity.categoryBean.getDescription());
        activity.getDetailBean().setCover(CourseDetailActivity.categoryBean.getCover());
        activity.getDetailBean().setClient_type(CourseDetailActivity.categoryBean.getClient_type());
        activity.getDetailBean().setStandard_price(CourseDetailActivity.categoryBean.getStandard_price());
        activity.getDetailBean().setPreferential_price(CourseDetailActivity.categoryBean.getPreferential_price());
        activity.getDetailBean().setTotal_hour(CourseDetailActivity.categoryBean.getTotal_hour());
    }

    /**
     * 根据不同的学习状态初始化显示的view
     */
    public void initStudyStatus(){
        // The value copied from categoryBean by initDetailBean picks exactly one visible area; the
        // other two are hidden in every branch.
        int status=activity.getDetailBean().getApply_status();
        switch (status){
            // Status 0 shows only the study view, passing 0 to showView.
            case 0:
                activity.getPayView().hideView();
                activity.getTabBottomView().hideView();
                activity.getStudyView().showView(0);
                break;
            // Status 1 shows only the pay view.
            case 1:
                activity.getStudyView().hideView();
                activity.getPayView().showView();
                activity.getTabBottomView().hideView();
                break;
            // Status 2 shows only the bottom tab bar.
            case 2:
                activity.getStudyView().hideView();
                activity.getPayView().hideView();
                activity.getTabBottomView().showView();
                break;
            // Any other value, for example 5 or -1, gets the same layout as status 0: study view
            // shown with 0, pay view and bottom tabs hidden.
            default:
                activity.getStudyView().showView(0);
                activity.getPayView().hideView();
                activity.getTabBottomView().hideView();
                break;
        }
    }

    /**
     * The tab pager controller, not this class, is the object exposed through the interface.
     */
    @Override
    public DisControllerImpl getDisControllerImpl() {
        return tabPagerController;
    }
}
