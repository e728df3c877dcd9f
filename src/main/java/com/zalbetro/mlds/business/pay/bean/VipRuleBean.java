/*
 * Serializable holder for one VIP rule from the pay screens. Every field is a String with a plain
 * getter and setter, so period and price stay as text and nothing here checks or converts them.
 */
package com.zalbetro.mlds.business.pay.bean;

import java.io.Serializable;

/**
 * 一条 VIP 开通规则：时长（月）和价格。default_flag 为 "1" 的是默认选中项。
 */
public class VipRuleBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String my_id;
	private String period;
	private String price;
	private String default_flag;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDefault_flag() {
		return default_flag;
	}

	public void setDefault_flag(String default_flag) {
		this.default_flag = default_flag;
	}
}
