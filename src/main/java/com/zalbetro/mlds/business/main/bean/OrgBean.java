/*
 * Holds one organisation from the server list, its name and service URL. It is a LitePal
 * DataSupport record, so it can be stored locally.
 */
package com.zalbetro.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 服务器地址列表中的组织（配置文件 sites 数组的一项）
 */
public class OrgBean extends DataSupport {

	private String name;// 组织名称
	private String murl;// 组织服务地址

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

}
