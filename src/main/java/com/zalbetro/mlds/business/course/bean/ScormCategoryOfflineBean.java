/*
 * Holds one course's display data for offline use: a list of chapter beans plus course fields,
 * most of them kept as strings, with an integer progress value. Only getName and getDescription
 * change what they return, giving the NODATA placeholder when StringUtils.isEmpty reports the
 * stored value empty; every other getter returns its field exactly as set, null included.
 */
package com.zalbetro.mlds.business.course.bean;

import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.List;

public class ScormCategoryOfflineBean {

    /**
     * Chapter beans for the course; the setter stores the given list reference and getList hands
     * back that same reference.
     */
    private List<OfflineCourseChapterBean> list;

    private String course_id;       //课程id
    private String name;            //课程名称
    private String description;     //课程描述
    private String cover_url;       //课程封面URL地址
    /**
     * Starts at 0, so an unset bean reports zero progress; the setter accepts any int without a
     * range check.
     */
    private int completed_rate = 0; //课程完成情况进度
    private String client_type;     //课程客户端类型
    private String can_abandon;     //能够放弃课程报名
    private String is_favourited;   //是否已经收藏成功
    private String is_scored;       //是否已经评价成功
    private String apply_status;    //当前课程学习状态
    private String exam_status;    //当前课程考试状态

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getIs_scored() {
        return is_scored;
    }

    public void setIs_scored(String is_scored) {
        this.is_scored = is_scored;
    }

    public String getIs_favourited() {
        return is_favourited;
    }

    public void setIs_favourited(String is_favourited) {
        this.is_favourited = is_favourited;
    }

    public String getCan_abandon() {
        return can_abandon;
    }

    public void setCan_abandon(String can_abandon) {
        this.can_abandon = can_abandon;
    }

    public List<OfflineCourseChapterBean> getList() {
        return list;
    }

    public void setList(List<OfflineCourseChapterBean> list) {
        this.list = list;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        // Falls back to NODATA when StringUtils.isEmpty reports the name empty, so callers get
        // placeholder text instead of an empty name.
        return StringUtils.isEmpty(name)?NODATA:name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        // Same fallback as getName: an empty description is reported as NODATA.
        return StringUtils.isEmpty(description)?NODATA:description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getCompleted_rate() {
        return completed_rate;
    }

    public void setCompleted_rate(int completed_rate) {
        this.completed_rate = completed_rate;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    /**
     * Public placeholder returned by getName and getDescription, which lets other code compare a
     * result against it to detect a missing value.
     */
    public static final String NODATA = "暂无";
}
