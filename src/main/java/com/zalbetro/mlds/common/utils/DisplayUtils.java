/*
 * Converts density-independent pixels to device pixels using the screen density.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

	/** dp 转为像素，四舍五入 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds the result: 3dp at density 1.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
