/*
 * Typed findViewById wrapper; the cast is unchecked, so a wrong target type fails with a
 * ClassCastException where the caller assigns the result.
 */
package com.zalbetro.mlds.common.utils;

import android.view.View;

/**
 * 在指定的 View 中查找子控件
 */
public class ViewFindUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}
}
