/*
 * Holds one competition entry's fields as strings, with getters that normalise most empty values
 * before callers see them.
 */
package com.zalbetro.mlds.business.competition.bean;

import com.zalbetro.mlds.common.base.bean.BaseBean;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

/** 参赛的bean */
public class JoinCompetitionBean extends BaseBean implements Serializable {


    /**
     * The type constants are Strings, so compare them to getCompetition_type() with equals, not
     * ==.
     */
    public final static String TYPE_LECTURER = "0";
    public final static String TYPE_COURSE = "1";
    public final static String TYPE_OBJECT = "2";


    /**
     * Passes the stored type through showTemporaryIsEmpty, so a comparison against a type constant
     * sees that method's result when the field is empty.
     */
    public String getCompetition_type() {
        return showTemporaryIsEmpty(competition_type);
    }

    public void setCompetition_type(String competition_type) {
        this.competition_type= competition_type;
    }

    private String competition_type;
    private String my_id;
    private String division_name;
    private String years;
    private String division_type_name;
    private String stage_type;
    private String promotion_type;
    private String payment_flag;

    /**
     * my_id is returned raw and may be null, unlike the other getters.
     */
    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getDivision_name() {
        return showTemporaryIsEmpty(division_name);
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getYears() {
        return showTemporaryIsEmpty(years);
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getDivision_type_name() {
        return showTemporaryIsEmpty(division_type_name);
    }

    public void setDivision_type_name(String division_type_name) {
        this.division_type_name = division_type_name;
    }

    public String getStage_type() {
        return showTemporaryIsEmpty(stage_type);
    }

    public void setStage_type(String stage_type) {
        this.stage_type = stage_type;
    }

    public String getPromotion_type() {
        return showTemporaryIsEmpty(promotion_type);
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    /**
     * Defaults to "0" whenever StringUtils.isEmpty reports the flag empty, so an unset flag reads
     * back as "0", while a stored "1" is returned unchanged.
     */
    public String getPayment_flag() {
        return StringUtils.isEmpty(payment_flag) ? "0" : payment_flag;
    }

    public void setPayment_flag(String payment_flag) {
        this.payment_flag = payment_flag;
    }



}
