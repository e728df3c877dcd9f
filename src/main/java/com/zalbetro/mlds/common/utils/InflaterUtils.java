/*
 * Inflates a layout resource with no parent, so the root's layout_ attributes have no effect until
 * the view is added to a container.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 布局填充：返回没有父布局的新 View。
 */
public class InflaterUtils {

	public static View inflater(Context context, int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	public static View inflater(LayoutInflater inflater, int layoutId) {
		return inflater.inflate(layoutId, null);
	}
}
