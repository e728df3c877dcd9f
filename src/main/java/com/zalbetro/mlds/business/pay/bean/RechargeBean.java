/*
 * LitePal record for one top-up order. It stores the order number, type, time, paid amount, state,
 * consume type, channel, indicate status, user, source, amounts, VIP rule id and VIP duration, all
 * as strings. Extending DataSupport lets LitePal save and query instances, with each private field
 * as a column. Only the order type, payment money, state and consume type getters substitute ""
 * when StringUtils.isEmpty reports the value empty. The rest return the field exactly as stored.
 */
package com.zalbetro.mlds.business.pay.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

public class RechargeBean extends DataSupport {

	private String my_id;
	

	/** 订单号 */
	private String order_number;

	/** 充值方式 */
	private String order_type;

	/** 订单时间 */
	private String ordered_time;

	/** 充值金额 */
	private String payment_money;

	/** 充值状态 */
	private String state;
	
	/** 消费方式 */
	private String consume_type;
	
	/** 渠道标识*/
	private String cate_type;
	
    /** 指示标识*/
	private String indicate_status;
    
    /**用户id */
	private String save_cache_user_id;
	
	/**来源*/
	private String save_cache_org;

	/**
	 * This field is stored and returned unchanged with no fallback, unlike payment_money, so
	 * callers must handle null themselves.
	 */
	private String amounts;

	/**vip规则id*/
	private String pay_vip_rules_id;
	
	/**vip充值时长*/
	private String vip_times;

	/**
	 * This getter returns the raw field, so an unset rule id comes back as null. ConsumpBean's
	 * getter of the same name instead falls back to "" when StringUtils.isEmpty reports it empty.
	 */
	public String getPay_vip_rules_id() {
        return pay_vip_rules_id;
    }

    public void setPay_vip_rules_id(String pay_vip_rules_id) {
        this.pay_vip_rules_id = pay_vip_rules_id;
    }

    public String getVip_times() {
        return vip_times;
    }

    public void setVip_times(String vip_times) {
        this.vip_times = vip_times;
    }

    public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getOrdered_time() {
		return ordered_time;
	}

	public void setOrdered_time(String ordered_time) {
		this.ordered_time = ordered_time;
	}

	public String getOrder_type() {
		return StringUtils.isEmpty(order_type)?"":order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	/**
	 * The paid amount falls back to "" rather than to "0" as ConsumpBean's prices do, so a caller
	 * parsing it as a number must check for the empty string first.
	 */
	public String getPayment_money() {
		return StringUtils.isEmpty(payment_money)?"":payment_money;
	}

	public void setPayment_money(String payment_money) {
		this.payment_money = payment_money;
	}

	public String getState() {
		return StringUtils.isEmpty(state)?"":state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getConsume_type() {
		return StringUtils.isEmpty(consume_type)?"":consume_type;
	}

	public void setConsume_type(String consume_type) {
		this.consume_type = consume_type;
	}

	public String getCate_type() {
		return cate_type;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public String getIndicate_status() {
		return indicate_status;
	}

	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}

	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}

	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}

	public String getSave_cache_org() {
		return save_cache_org;
	}

	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}

	

	

}
