/*
 * Stand-in for the Gensee live SDK's com.gensee.entity.UserInfo: a participant of a live room
 * (id and display name).
 */
package com.gensee.entity;

public class UserInfo {

	private final long userId;
	private String name;

	public UserInfo(long userId, String name) {
		this.userId = userId;
		this.name = name;
	}

	public long getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "UserInfo{" + userId + ", " + name + "}";
	}
}
