package com.zalbetro.mlds.business.train.controller;

import com.zalbetro.mlds.business.train.bean.ScheduleBean;

/**
 * 日程列表中点击"签到"时的回调。
 */
public interface SginedCallBackInterf {

	/**
	 * @param position 日程在列表中的位置
	 * @param bean 要签到的日程
	 */
	void sgined(int position, ScheduleBean bean);
}
