/*
 * Bundle of the five login fields. They are set only by the constructor and read through getters,
 * so an instance never changes after it is built.
 */
package com.zalbetro.mlds.business.main.bean;

public class LoginParams {

	private String org;
	private String name;
	private String pwd;
	private String model;
	private String release;


	/**
	 * No argument is checked, so any field may be null, and toString then prints "null" for it.
	 */
	public LoginParams(String org, String name, String pwd, String model, String release) {
		super();
		this.org = org;
		this.name = name;
		this.pwd = pwd;
		this.model = model;
		this.release = release;
	}

	public String getOrg() {
		return org;
	}

	public String getName() {
		return name;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRelease() {
		return release;
	}

	public String getModel() {
		return model;
	}

	@Override
	public String toString() {
		return "LoginParams [org=" + org + ", name=" + name + ", pwd=" + pwd + ", model=" + model + ", release=" + release
				+ "]";
	}

}
