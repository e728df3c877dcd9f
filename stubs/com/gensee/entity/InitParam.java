/*
 * Stand-in for the Gensee live SDK's com.gensee.entity.InitParam: what a live join (Player.join)
 * or a recording lookup (VodSite.getVodObject) is given: site domain, room number, nickname,
 * passwords and service type.
 */
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {

	private String domain;
	private String number;
	private String nickName;
	private String joinPwd;
	private String loginAccount;
	private String loginPwd;
	private String vodPwd;
	private ServiceType serviceType = ServiceType.ST_CASTLINE;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getJoinPwd() {
		return joinPwd;
	}

	public void setJoinPwd(String joinPwd) {
		this.joinPwd = joinPwd;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getVodPwd() {
		return vodPwd;
	}

	public void setVodPwd(String vodPwd) {
		this.vodPwd = vodPwd;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	/** True when the domain and room number, without which nothing can be reached, are set. */
	public boolean isComplete() {
		return domain != null && domain.trim().length() > 0 && number != null && number.trim().length() > 0;
	}
}
