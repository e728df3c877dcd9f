/*
 * Holds one public chat message: sender id and name, the plain text, a rich-text variant and a
 * display time. The accessors store and return the values as given, with no conversion or
 * defaults.
 */
package com.zalbetro.mlds.business.live.base;

/**
 * 直播公聊的一条消息。
 */
public class ChatBean {

	private long senderId;
	private String senderName;
	private String text;
	private String rich;// 富文本内容
	private String time;// 显示用的时间 HH:mm:ss

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getRich() {
		return rich;
	}

	public void setRich(String rich) {
		this.rich = rich;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
