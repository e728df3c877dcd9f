/*
 * Holds one organisation the user has logged into, stored through LitePal. It pairs the
 * organisation's name and service URL with createTime. The login page sorts records on createTime,
 * newest first.
 */
package com.zalbetro.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

/**
 * 历史登录过的组织，按 createTime 倒序显示在登录页
 */
public class HistoryOrgBean extends DataSupport {

	private long id;// 数据库主键
	private String name;// 组织名称
	private String murl;// 组织服务地址
	/**
	 * Ordering relies on a larger value meaning a more recent login, so this field must be updated
	 * on each login.
	 */
	private long createTime;// 最近一次登录时间

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
