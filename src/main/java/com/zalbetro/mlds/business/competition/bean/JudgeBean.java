/*
 * Carries a judge's profile, contact, travel and review data as strings, plus a list of
 * CompanionBean entries. Most getters pass their field through showTemporaryIsEmpty from BaseBean.
 * The getters for my_id, head_photo, is_join_popular_tutor_choose, list, division_id, track_id and
 * status return the raw field instead, so these can be null. Setters store their argument
 * unchanged, so values from those seven getters keep whatever was stored.
 */
package com.zalbetro.mlds.business.competition.bean;

import com.zalbetro.mlds.common.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class JudgeBean extends BaseBean implements Serializable {


    /**
     * Field declarations are spread through the class body; position does not matter in Java, so
     * look for a field's declaration near its accessors as well as here.
     */
    private String jury_type;
    private String employer;
    private String sex;

    private String mobile;
    private String office_tel;
    private String email;
    private String post_code;
    private String address;

    private String duty;
    private String job_title;
    private String work_exp;
    private String review_work;
    private String my_id;
    private String head_photo;
    private String name;//名字

    private String mailing_address;//邮寄地址

    private String check_in_time;//入住时间
    private String check_out_time;
    private String invoice;//发票
    private String invoice_amount;//发票金额


    /**
     * audit_device and device are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    public String getAudit_device() {
        return showTemporaryIsEmpty(audit_device);
    }

    public void setAudit_device(String audit_device) {
        this.audit_device = audit_device;
    }

    /** 使用设备 */
    private String audit_device;
    /**
     * getStatus returns this field raw, so unlike most fields an unset status stays null.
     */
    private String status;//评审审核状态


    public String getMailing_address() {
        return showTemporaryIsEmpty(mailing_address);
    }

    public void setMailing_address(String mailing_address) {
        this.mailing_address = mailing_address;
    }

    public String getHotel_room_type() {
        return showTemporaryIsEmpty(hotel_room_type);
    }

    public void setHotel_room_type(String hotel_room_type) {
        this.hotel_room_type = hotel_room_type;
    }

    /**
     * Returned raw rather than passed through showTemporaryIsEmpty, so an unset flag is null;
     * check for null before comparing.
     */
    public String getIs_join_popular_tutor_choose() {
        return is_join_popular_tutor_choose;
    }

    public void setIs_join_popular_tutor_choose(String is_join_popular_tutor_choose) {
        this.is_join_popular_tutor_choose = is_join_popular_tutor_choose;
    }

    private String hotel_room_type;// 酒店-房间类型
    private String is_join_popular_tutor_choose;//是否加入人气教师选举

    /**
     * getList returns this reference itself, so it may be null and changes made through the
     * returned list change this bean.
     */
    private List<CompanionBean> list;//陪同人员



    private String division_id;
    private String track_id;
    private String division_name;//赛区
    private String  message;


    /**
     * Check-in and check-out times are independent strings; nothing here checks their order or
     * format.
     */
    public String getCheck_in_time() {
        return showTemporaryIsEmpty(check_in_time);
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return showTemporaryIsEmpty(check_out_time);
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public String getInvoice() {
        return showTemporaryIsEmpty(invoice);
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * The amount is a string, so arithmetic needs parsing by the caller, and when the field is
     * empty the getter returns showTemporaryIsEmpty's result, which must be handled before
     * parsing.
     */
    public String getInvoice_amount() {
        return showTemporaryIsEmpty(invoice_amount);
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public List<CompanionBean> getList() {
        return list;
    }

    public void setList(List<CompanionBean> list) {
        this.list = list;
    }

    public String getMessage() {
        return showTemporaryIsEmpty(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * my_id, head_photo, division_id and track_id are returned raw, so callers see null when they
     * were never set.
     */
    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getName() {
        return showTemporaryIsEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJury_type() {
        return showTemporaryIsEmpty(jury_type);
    }

    public void setJury_type(String jury_type) {
        this.jury_type = jury_type;
    }

    public String getEmployer() {
        return showTemporaryIsEmpty(employer);
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public String getSex() {
        return showTemporaryIsEmpty(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDivision_name() {
        return showTemporaryIsEmpty(division_name);
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getMobile() {
        return showTemporaryIsEmpty(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOffice_tel() {
        return showTemporaryIsEmpty(office_tel);
    }

    public void setOffice_tel(String office_tel) {
        this.office_tel = office_tel;
    }

    public String getEmail() {
        return showTemporaryIsEmpty(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPost_code() {
        return showTemporaryIsEmpty(post_code);
    }

    /**
     * The parameter name differs from the field, but the value is stored in post_code unchanged.
     */
    public void setPost_code(String postcode) {
        this.post_code = postcode;
    }

    public String getAddress() {
        return showTemporaryIsEmpty(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDuty() {
        return showTemporaryIsEmpty(duty);
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getJob_title() {
        return showTemporaryIsEmpty(job_title);
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getWork_exp() {
        return showTemporaryIsEmpty(work_exp);
    }

    public void setWork_exp(String work_exp) {
        this.work_exp = work_exp;
    }

    public String getReview_work() {
        return showTemporaryIsEmpty(review_work);
    }

    public void setReview_work(String review_work) {
        this.review_work = review_work;
    }

    public String getDevice() {
        return showTemporaryIsEmpty(device);
    }

    public void setDevice(String device) {
        this.device = device;
    }

    private String device;

    public String getDivision_id() {
        return division_id;
    }

    public void setDivision_id(String division_id) {
        this.division_id = division_id;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    /**
     * Raw like getMy_id; the setter accepts any string, including null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
