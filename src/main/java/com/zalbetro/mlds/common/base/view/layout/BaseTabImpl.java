/*
 * The contract a tab page follows over its life: it is named, its view is built once, and it is
 * then initialized when its tab is clicked and refreshed on demand.
 */
package com.zalbetro.mlds.common.base.view.layout;

import android.content.Context;
import android.view.View;

/**
 * TabAdapter的一页：按类名反射创建，tag就是类名。
 */
public interface BaseTabImpl {

	void setTag(String tag);

	/**
	 * 创建本页的视图，只调用一次
	 */
	View loadView(Context context);

	/**
	 * 点击本页标签时调用
	 */
	void initEvent();

	/**
	 * 刷新本页
	 */
	void updateView();
}
