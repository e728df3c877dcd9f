/*
 * Hides or toggles the soft keyboard through the system InputMethodManager. It does nothing when
 * the context, view or service is missing.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘控制
 */
public class InputMethodManagerUtils {

	/**
	 * 隐藏软键盘，view 为当前窗口中的任一控件
	 */
	public static void hideSoftInput(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The view only supplies the window token; a detached view has a null token, and
			// nothing is hidden.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 切换软键盘：显示时隐藏，隐藏时显示
	 */
	public static void toggleSoftInput(Context context) {
		if (context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// HIDE_NOT_ALWAYS lets the hide half of the toggle leave a keyboard open if the user
			// opened it explicitly.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
