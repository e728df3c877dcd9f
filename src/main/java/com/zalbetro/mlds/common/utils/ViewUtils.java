/*
 * Finds controls inside form rows. Each public method looks up a row or view by id under baseView,
 * which must not be null, and then walks it depth-first with findLabel or findFirst. It returns
 * the first match, or null.
 */
package com.zalbetro.mlds.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * 表单控件工具。
 * 报名/评委等表单的每一行是一个带 id 的布局（include），行内有一个标签 TextView 和一个输入控件
 * （EditText 或 Spinner）。comGet* 方法按行 id 找到该行，再在行内按类型取控件，行内子控件的 id 不限。
 */
public class ViewUtils {

	/**
	 * 设置某一行的标签文字，返回标签控件（找不到时返回 null）
	 */
	public static TextView comGetTextView(View baseView, int rowId, String title) {
		TextView label = findLabel(baseView.findViewById(rowId));
		if (label != null) {
			label.setText(title);
		}
		return label;
	}

	/**
	 * 取某一行的输入框
	 */
	public static EditText comGetEditView(View baseView, int rowId) {
		return findFirst(baseView.findViewById(rowId), EditText.class);
	}

	/**
	 * 取某一行的下拉框
	 */
	public static Spinner comGetSpinner(View baseView, int rowId) {
		return findFirst(baseView.findViewById(rowId), Spinner.class);
	}

	/**
	 * 按 id 取 TextView；id 指向的是一行布局时，返回行内第一个 TextView
	 */
	public static TextView getTextView(View baseView, int id) {
		// An id that already names a TextView is returned as it is, even if it is an EditText or
		// Button; otherwise the first TextView inside it is returned.
		View view = baseView.findViewById(id);
		if (view instanceof TextView) {
			return (TextView) view;
		}
		return findFirst(view, TextView.class);
	}

	/**
	 * 设置文字，null 显示为空
	 */
	public static void setText(TextView textView, CharSequence text) {
		if (textView != null) {
			textView.setText(text == null ? "" : text);
		}
	}

	/** 行内第一个既不是输入框也不是按钮的 TextView */
	private static TextView findLabel(View view) {
		if (view == null) {
			return null;
		}
		// EditText and Button both extend TextView, so they are excluded here to reach the row's
		// label rather than its input or action.
		if (view instanceof TextView && !(view instanceof EditText) && !(view instanceof Button)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are searched in layout order and the first hit wins, so the label must come
			// before any other plain TextView in the row.
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findLabel(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 深度优先查找第一个指定类型的控件（含自身） */
	private static <T extends View> T findFirst(View view, Class<T> type) {
		if (view == null) {
			return null;
		}
		// The view itself is tested before its children. isInstance also matches subclasses, so a
		// search for TextView can return an EditText.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findFirst(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
