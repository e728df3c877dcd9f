/*
 * Serializable snapshot of a user's account: contact details, validation, activation, VIP and
 * is_bigshot flags, two time values, coins, two order counts and a numeric integral. Being
 * Serializable, it can be put into an Intent or Bundle and passed between screens. The flag, coin
 * and count getters return "0" for an empty value and the two time getters return "". Email,
 * mobile, active_flag and integral come back unchanged.
 */
package com.zalbetro.mlds.business.pay.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;

public class MyAccountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive double, so an account that never sets it reads 0.0 rather than null,
     * unlike the string fields.
     */
    private double integral;

    private String email;

    private String is_validatepass;

    private String active_flag;

    private String mobile;

    private String is_vip;

    private String is_bigshot;

    /** 大咖激活时间 */
    private String active_time;

    private String aead_time;

    private String coins;

    private String buyOrder_num;

    private String payOrder_num;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_validatepass() {
        return StringUtils.isEmpty(is_validatepass) ? "0" : is_validatepass;
    }

    /**
     * This setter writes is_validatepass despite its parameter name, and the getter above turns an
     * empty value into "0".
     */
    public void setIs_validatepass(String validatepass) {
        is_validatepass = validatepass;
    }

    public String getActive_flag() {
        return active_flag;
    }

    public void setActive_flag(String active_flag) {
        this.active_flag = active_flag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIs_vip() {
        return StringUtils.isEmpty(is_vip) ? "0" : is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_bigshot() {
        return StringUtils.isEmpty(is_bigshot) ? "0" : is_bigshot;
    }

    public void setIs_bigshot(String is_bigshot) {
        this.is_bigshot = is_bigshot;
    }

    /**
     * Time values fall back to "" instead of "0", so an absent activation time shows as blank text
     * rather than as a number.
     */
    public String getActive_time() {
        return StringUtils.isEmpty(active_time) ? "" : active_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public String getAead_time() {
        return StringUtils.isEmpty(aead_time) ? "" : aead_time;
    }

    public void setAead_time(String aead_time) {
        this.aead_time = aead_time;
    }

    public String getCoins() {
        return StringUtils.isEmpty(coins) ? "0" : coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    /**
     * Order counts are kept as strings, and "0" stands in for an empty count so the value can be
     * shown or parsed as a number directly.
     */
    public String getBuyOrder_num() {
        return StringUtils.isEmpty(buyOrder_num) ? "0" : buyOrder_num;
    }

    public void setBuyOrder_num(String buyOrder_num) {
        this.buyOrder_num = buyOrder_num;
    }

    public String getPayOrder_num() {
        return StringUtils.isEmpty(payOrder_num) ? "0" : payOrder_num;
    }

    public void setPayOrder_num(String payOrder_num) {
        this.payOrder_num = payOrder_num;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

}
