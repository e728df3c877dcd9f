/*
 * Holds one user's personal-centre statistics as a LitePal table row: points, credit, course hours
 * and level, course, training and exam counts, comment and question counts, community and
 * live-class counts, and a VIP flag. PersonController.parsePersonBean builds an instance from a
 * JSON string and replaces the stored row with it. Callers then read the values back through the
 * getters. Every getter returns its field unchanged except getLevel and getIs_vip, which swap an
 * empty stored string for a fallback so the result can be shown directly.
 */
package com.zalbetro.mlds.business.person.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport gives instances save() and lets the static DataSupport calls such as
 * deleteAll and findFirst work on this class's table, with each private field stored as a column.
 */
public class PersonBean extends DataSupport {
    /**
     * Placeholder that getLevel returns in place of an empty level, so the screen never shows a
     * blank level.
     */
    public static final String DEFAULT = "暂无";
    /**
     * 个人的积分，等级的信息
     */
    /**
     * 我报名的公开课数量
     */
    private int comp_applied_count;
    /**
     * 我参加的公开课数量
     */
    private int comp_joined_count;
    /**
     * 学习学分
     */
    private double credit;
    /**
     * 课程学时
     */
    private double course_hour;
    /**
     * 综合积分
     */
    private double integral;
    /**
     * 用户等级
     */
    private String level;

    public int getComp_joined_count() {
        return comp_joined_count;
    }

    public void setComp_joined_count(int comp_joined_count) {
        this.comp_joined_count = comp_joined_count;
    }

    public int getComp_applied_count() {
        return comp_applied_count;
    }

    public void setComp_applied_count(int comp_applied_count) {
        this.comp_applied_count = comp_applied_count;
    }

    /**
     * Credit, course hour and integral are doubles, so fractional values pass through unchanged;
     * the count getters return ints, and a count never set on an instance reads as 0.
     */
    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getCourse_hour() {
        return course_hour;
    }

    public void setCourse_hour(double course_hour) {
        this.course_hour = course_hour;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public String getLevel() {
        // The fallback depends on StringUtils.isEmpty: a level it judges empty comes back as
        // DEFAULT, and any other value comes back as stored.
        return StringUtils.isEmpty(level) ? DEFAULT : level;
    }

    public void setLevel(String level) {
        // Stores the value as given, empty or not; the DEFAULT fallback is applied only on read.
        this.level = level;
    }


    /**
     * 课程的一些信息
     */
    /**
     * 已完成课程数
     */
    private int finished_course_count;
    /**
     * 未完成课程数
     */
    private int unfinished_course_count;

    public int getFinished_course_count() {
        return finished_course_count;
    }

    public void setFinished_course_count(int finished_course_count) {
        this.finished_course_count = finished_course_count;
    }


    public int getUnfinished_course_count() {
        return unfinished_course_count;
    }

    public void setUnfinished_course_count(int unfinished_course_count) {
        this.unfinished_course_count = unfinished_course_count;
    }


    /**
     * 与培训相关的信息
     */
    /**
     * 进行中的培训数量  (待学培训)
     */
    private int going_train_count;
    /**
     * 参加后已完成的培训数量
     */
    private int finished_train_count;
    /**
     * 已完成的考试数量
     */
    private int finished_exam_count;
    /**
     * 未开始的考试数量
     */
    private int unbegin_exam_count;

    /**
     * Like the other counts, training and exam counts are plain pass-through accessors with no
     * range check, so any value from the data is kept as is.
     */
    public int getGoing_train_count() {
        return going_train_count;
    }

    public void setGoing_train_count(int going_train_count) {
        this.going_train_count = going_train_count;
    }

    public int getFinished_train_count() {
        return finished_train_count;
    }

    public void setFinished_train_count(int finished_train_count) {
        this.finished_train_count = finished_train_count;
    }

    public int getFinished_exam_count() {
        return finished_exam_count;
    }

    public void setFinished_exam_count(int finished_exam_count) {
        this.finished_exam_count = finished_exam_count;
    }

    public int getUnbegin_exam_count() {
        return unbegin_exam_count;
    }

    public void setUnbegin_exam_count(int unbegin_exam_count) {
        this.unbegin_exam_count = unbegin_exam_count;
    }


    /**
     * 点评、提问、回答
     */
    /**
     * 已发布文档评论数
     */
    private int publish_doc_count;
    /**
     * 已提问问题数
     */
    private int question_ask_count;
    /**
     * 问题待回答的数量 （问题被回答的数量）
     */
    private int answer_ask_count;

    public int getPublish_doc_count() {
        return publish_doc_count;
    }

    public void setPublish_doc_count(int publish_doc_count) {
        this.publish_doc_count = publish_doc_count;
    }

    public int getQuestion_ask_count() {
        return question_ask_count;
    }

    public void setQuestion_ask_count(int question_ask_count) {
        this.question_ask_count = question_ask_count;
    }

    public int getAnswer_ask_count() {
        return answer_ask_count;
    }

    public void setAnswer_ask_count(int answer_ask_count) {
        this.answer_ask_count = answer_ask_count;
    }


    /**
     * 社区相关的信息
     */
    /**
     * 我参与的公开课数量
     */
    private int public_community_count;
    /**
     * 已参与的班级社区的数量
     */
    private int class_community_count;
    /**
     * 已加入的视频直播课
     */
    private int join_gensee_count;
    /**
     * 未加入的视频
     */
    private int unjoin_gensee_count;

    public int getPublic_community_count() {
        return public_community_count;
    }

    public void setPublic_community_count(int public_community_count) {
        this.public_community_count = public_community_count;
    }

    public int getClass_community_count() {
        return class_community_count;
    }

    public void setClass_community_count(int class_community_count) {
        this.class_community_count = class_community_count;
    }

    public int getJoin_gensee_count() {
        return join_gensee_count;
    }

    public void setJoin_gensee_count(int join_gensee_count) {
        this.join_gensee_count = join_gensee_count;
    }

    public int getUnjoin_gensee_count() {
        return unjoin_gensee_count;
    }

    public void setUnjoin_gensee_count(int unjoin_gensee_count) {
        this.unjoin_gensee_count = unjoin_gensee_count;
    }

    /**
     * VIP组
     */
    private String is_vip;

    public String getIs_vip() {
        // The VIP flag is kept as a string code rather than a boolean, and an empty stored value
        // reads as "0".
        return StringUtils.isEmpty(is_vip) ? "0" : is_vip;
    }

    public void setIs_vip(String is_vip) {
        // Stores the code unchanged; the "0" fallback happens only in the getter.
        this.is_vip = is_vip;
    }
}
