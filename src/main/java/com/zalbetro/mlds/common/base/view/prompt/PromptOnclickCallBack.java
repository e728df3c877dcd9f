package com.zalbetro.mlds.common.base.view.prompt;

/**
 * 点击提示页（无数据、无网络、请求失败）时的刷新回调。
 */
public interface PromptOnclickCallBack {

	/**
	 * @param promptType
	 *            点击时提示页的状态，BasePromptView.PROMPT_EMPTY、PROMPT_NETWORK或PROMPT_SERVICE
	 */
	void refresh(int promptType);
}
