/*
 * Stand-in for the Gensee live SDK's com.gensee.entity.PageInfo: a page of a recorded document,
 * with the play position (ms) at which it is shown and its title.
 */
package com.gensee.entity;

public class PageInfo {

	private final int timeStamp;
	private final String title;

	public PageInfo(int timeStamp, String title) {
		this.timeStamp = timeStamp;
		this.title = title;
	}

	/** Play position in ms at which the page is shown. */
	public int getTimeStamp() {
		return timeStamp;
	}

	public String getTitle() {
		return title;
	}
}
