package com.zalbetro.mlds.common.base.view.pager;

import android.view.View;

/**
 * 带目录标签的标签页：第一个标签打开目录，关闭目录后要回到打开目录之前的标签，
 * 所以记住上一次选中的位置（getLastPositon），并能按适配器的最新标题刷新标签（目录名会写进第一个标题）。
 */
public class BaseTabsPagerDir extends BaseTabsPager {

	/** 上一次选中的位置 */
	private int lastPosition;

	public BaseTabsPagerDir(View baseView, TabsPagerCallBack callBack) {
		super(baseView, callBack);
		lastPosition = currentPosition;
	}

	@Override
	protected void selectPosition(int position) {
		// 离开目录标签（第一个）时不记，上一次的位置是打开目录之前的列表标签
		if (position != currentPosition && currentPosition != 0) {
			lastPosition = currentPosition;
		}
		super.selectPosition(position);
	}

	/**
	 * 重新读取标题（目录名可能已改），并把上一次选中的标签设为选中样式
	 */
	public void setLastTabStyples() {
		notifyTabs();
		setTabStyles(lastPosition);
	}

	public int getLastPositon() {
		return lastPosition;
	}
}
