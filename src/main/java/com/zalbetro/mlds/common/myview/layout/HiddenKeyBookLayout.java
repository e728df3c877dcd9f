/*
 * Turns height changes of this LinearLayout into keyboard shown and hidden callbacks. When the
 * window resizes the layout, onSizeChanged compares the old and new heights against a dp
 * threshold. The single registered InputListener gets false when the layout shrinks and true when
 * it grows. Both constructors default to vertical orientation.
 */
package com.zalbetro.mlds.common.myview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出/收起的布局(窗口需为 adjustResize)。
 * 布局高度变小超过阈值视为键盘弹出，回调 OnInputListener(false)；高度恢复视为键盘收起，回调 OnInputListener(true)。
 * 布局未写 android:orientation 时为竖直排列。
 */
public class HiddenKeyBookLayout extends LinearLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	/** 高度变化超过该值(dp)才算键盘弹出或收起 */
	private static final int KEYBOARD_MIN_DP = 100;

	private InputListener inputListener;

	/**
	 * 键盘状态回调
	 */
	public interface InputListener {
		/**
		 * @param isHideInput
		 *            true 键盘收起，false 键盘弹出
		 */
		void OnInputListener(boolean isHideInput);
	}

	/**
	 * 点击布局空白处的触摸监听
	 */
	public interface MyOnTouchListener extends View.OnTouchListener {
	}

	public HiddenKeyBookLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public HiddenKeyBookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the XML form can carry an orientation; when none is given, LinearLayout would
		// otherwise lay out horizontally.
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
			setOrientation(VERTICAL);
		}
	}

	public void setOnResizeListener(InputListener inputListener) {
		this.inputListener = inputListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 首次布局(oldh为0)和宽度变化(横竖屏切换)不算键盘变化
		if (inputListener == null || oldh == 0 || w != oldw) {
			return;
		}
		// At density 3.0 the threshold is 300px, so a drop from 1920 to 1100 (820px) reports the
		// keyboard as shown, while a 200px change reports nothing.
		int minDiff = (int) (KEYBOARD_MIN_DP * getResources().getDisplayMetrics().density);
		if (oldh - h > minDiff) {
			inputListener.OnInputListener(false);
		} else if (h - oldh > minDiff) {
			inputListener.OnInputListener(true);
		}
	}

}
