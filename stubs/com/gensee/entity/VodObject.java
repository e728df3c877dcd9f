/*
 * Stand-in for the Gensee live SDK's com.gensee.entity.VodObject: a recording found by VodSite
 * (its id, and the site and number it was looked up with).
 */
package com.gensee.entity;

public class VodObject {

	private final String vodId;
	private final String domain;
	private final String number;

	public VodObject(String vodId, String domain, String number) {
		this.vodId = vodId;
		this.domain = domain;
		this.number = number;
	}

	public String getVodId() {
		return vodId;
	}

	public String getDomain() {
		return domain;
	}

	public String getNumber() {
		return number;
	}
}
