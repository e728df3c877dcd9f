/*
 * Integer codes for live-session events: audience count changes, join and leave results, the start
 * and end of buffering, and reconnecting.
 */
package com.zalbetro.mlds.business.live.controller;

public interface LiveLevel {
	/*
	 * 人数变化
	 */
	public int USERINCREASE = 1;
	public int USERDECREASE = 2;
	public int USERUPDATE = 3;
	
	/*
	 * 加入，退出
	 */
	public int SUCCESSJOIN = 4;
	public int SUCCESSLEAVE = 5;
	
	/*
	 * 缓冲开始，停止
	 */
	public int CACHING = 6;
	public int CACHING_END = 7;
	
	/**
	 *  重新连接
	 */
	public int RECONNECTING = 8;
}
