/*
 * LitePal record for one purchase order, holding goods, channel, state, time, user, source, price,
 * VIP rule and duration values as strings with getters and setters. Because it extends
 * DataSupport, an instance can be saved and queried through LitePal, with its private fields
 * mapped to columns. The two price getters substitute "0", and the VIP rule id and duration
 * getters substitute "", when StringUtils.isEmpty reports the stored value empty. Every other
 * getter returns its field unchanged, so an unset field comes back as null.
 */
package com.zalbetro.mlds.business.pay.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import org.litepal.crud.DataSupport;

public class ConsumpBean extends DataSupport {
	
	private String my_id;
	
	/**商品标识*/
	private String goods_type;
	
	/**商品名称*/
	private String goods_name;
	
	/**渠道标识*/
	private String cate_type;
	
	/**指示标识*/
	private String indicate_status;
	
	/**状态*/
	private String state;
	
	/**订单时间*/
	private String ordered_time;
	
	/**订单号*/
	private String order_number;
	
	/**用户id */
	private String save_cache_user_id;
	
	/**来源*/
	private String save_cache_org;
	
	/**标准价格*/
	private String standard_price;
	
	/**折后价*/
	private String discount_prices;
	
	/***关联的vip规则id*/
	private String pay_vip_rules_id;
	
	/***关联的模块id*/
	private String relation_id;
	
	/**vip会员时长*/
	private String vip_times;
	
	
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

	

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * A missing standard price reads as "0", so code that parses or shows an unpriced order sees
	 * zero instead of an empty string.
	 */
	public String getStandard_price() {
		return StringUtils.isEmpty(standard_price)?"0":standard_price;
	}

	public void setStandard_price(String standard_price) {
		this.standard_price = standard_price;
	}

	/**
	 * This getter uses the same "0" fallback, so callers cannot tell an unset discount price from
	 * a real zero.
	 */
	public String getDiscount_prices() {
		return StringUtils.isEmpty(discount_prices)?"0":discount_prices;
	}

	public void setDiscount_prices(String discount_prices) {
		this.discount_prices = discount_prices;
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

	public String getRelation_id() {
		return relation_id;
	}

	public void setRelation_id(String relation_id) {
		this.relation_id = relation_id;
	}

	/**
	 * This getter falls back to "" rather than "0", so a caller tests for an empty string, not
	 * zero, to find an order with no linked VIP rule. The duration getter below follows the same
	 * rule.
	 */
	public String getPay_vip_rules_id() {
		return StringUtils.isEmpty(pay_vip_rules_id)?"":pay_vip_rules_id;
	}

	public void setPay_vip_rules_id(String pay_vip_rules_id) {
		this.pay_vip_rules_id = pay_vip_rules_id;
	}

	public String getVip_times() {
		return StringUtils.isEmpty(vip_times)?"":vip_times;
	}

	public void setVip_times(String vip_times) {
		this.vip_times = vip_times;
	}
	
	
	

}
