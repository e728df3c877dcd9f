package com.zalbetro.mlds.component.receiver;

/**
 * 网络状态变化的回调：MainActivity 及其子 Fragment 据此显示或隐藏断网提示
 */
public interface NetWorkReceiverImpl {

	/** 网络已连接 **/
	void netWorkConnected();

	/** 网络已断开 **/
	void netWorkDisConnected();
}
