/*
 * Integer codes for player messages: lifecycle, media events, pause and resume use 1 to 10, and
 * ON_GET_VODOBJ uses 100.
 */
package com.zalbetro.mlds.business.live.controller;

public interface MSG {

	// 生命周期
	 int MSG_ON_INIT = 1;
	 int MSG_ON_STOP = 2;
	 int MSG_ON_POSITION = 3;
	 int MSG_ON_VIDEOSIZE = 4;

	// media
	 int MSG_ON_PAGE = 5;
	 int MSG_ON_SEEK = 6;
	 int MSG_ON_AUDIOLEVEL = 7;
	 int MSG_ON_ERROR = 8;

	// total
	 int MSG_ON_PAUSE = 9;
	 int MSG_ON_RESUME = 10;
	 int ON_GET_VODOBJ = 100;
}
