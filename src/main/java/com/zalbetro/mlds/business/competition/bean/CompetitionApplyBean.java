/*
 * Holds the fields of a competition application as plain strings, serializable so it can be passed
 * between components. Every getter except getCompetition_id returns its field passed through
 * showTemporaryIsEmpty from BaseBean rather than the raw value. Every setter stores its argument
 * unchanged, so what is read back may differ from what was set.
 */
package com.zalbetro.mlds.business.competition.bean;

import com.zalbetro.mlds.common.base.bean.BaseBean;

import java.io.Serializable;

public class CompetitionApplyBean extends BaseBean implements Serializable {


    /**
     * Times are kept as strings with no parsing or checking, so begin and end times are not
     * compared here and any format the source supplies passes through.
     */
    private String competition_id;
    private String directions;
    private String project_name;
    private String project_implement_begin_time;
    private String project_implement_end_time;
    private String name;
    private String sex;
    private String mobile;
    private String email;
    private String weixin;
    private String division_name;
    private String teaching_type_name;
    private String lesson_pay_interval;
    private String slogan;
    private String synopsis;
    private String interest;
    private String speciality;
    private String status;
    private String audit_description;

    /**
     * Returned raw, unlike the other getters, so it can be null when never set; callers that send
     * it onward get exactly what was stored.
     */
    public String getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }

    /**
     * Reading through the getter and writing back with the setter stores the result of
     * showTemporaryIsEmpty, not the original value, so copy fields directly when the raw value
     * matters.
     */
    public String getDirections() {
        return showTemporaryIsEmpty(directions);
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getProject_name() {
        return showTemporaryIsEmpty(project_name);
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * No format or ordering is enforced between this and the end time.
     */
    public String getProject_implement_begin_time() {
        return showTemporaryIsEmpty(project_implement_begin_time);
    }

    public void setProject_implement_begin_time(String project_implement_begin_time) {
        this.project_implement_begin_time = project_implement_begin_time;
    }

    public String getProject_implement_end_time() {
        return showTemporaryIsEmpty(project_implement_end_time);
    }

    public void setProject_implement_end_time(String project_implement_end_time) {
        this.project_implement_end_time = project_implement_end_time;
    }

    public String getName() {
        return showTemporaryIsEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return showTemporaryIsEmpty(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return showTemporaryIsEmpty(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return showTemporaryIsEmpty(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixin() {
        return showTemporaryIsEmpty(weixin);
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getDivision_name() {
        return showTemporaryIsEmpty(division_name);
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getTeaching_type_name() {
        return showTemporaryIsEmpty(teaching_type_name);
    }

    public void setTeaching_type_name(String teaching_type_name) {
        this.teaching_type_name = teaching_type_name;
    }

    public String getLesson_pay_interval() {
        return showTemporaryIsEmpty(lesson_pay_interval);
    }

    public void setLesson_pay_interval(String lesson_pay_interval) {
        this.lesson_pay_interval = lesson_pay_interval;
    }

    public String getSlogan() {
        return showTemporaryIsEmpty(slogan);
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSynopsis() {
        return showTemporaryIsEmpty(synopsis);
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getInterest() {
        return showTemporaryIsEmpty(interest);
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getSpeciality() {
        return showTemporaryIsEmpty(speciality);
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    /**
     * status goes through showTemporaryIsEmpty like the display fields, so a check against a raw
     * status code must account for what that method returns when the field is empty.
     */
    public String getStatus() {
        return showTemporaryIsEmpty(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Read the same way as the other text fields; the setter accepts null and stores it as is.
     */
    public String getAudit_description() {
        return showTemporaryIsEmpty(audit_description);
    }

    public void setAudit_description(String audit_description) {
        this.audit_description = audit_description;
    }
}
