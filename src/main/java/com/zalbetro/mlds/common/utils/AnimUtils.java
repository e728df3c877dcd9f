/*
 * Two view-animation helpers: enlarge runs a combined scale and fade-in on one view, and inAnim
 * sets an Activity's pending transition from framework animations.
 */
package com.zalbetro.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.AlphaAnimation;

/**
 * 动画
 */
public class AnimUtils {

	/** 放大动画时长（毫秒） */
	private static final long ENLARGE_DURATION = 800;

	/**
	 * 控件由小（一半）渐显放大到原大小，停在原大小
	 */
	public static void enlarge(Context context, View view) {
		if (view == null) {
			return;
		}
		// true makes the children share the set's interpolator, so scale and fade decelerate
		// together.
		AnimationSet set = new AnimationSet(true);
		// Pivots at half the view's own width and height, so it grows from its centre.
		set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(ENLARGE_DURATION);
		set.setInterpolator(new DecelerateInterpolator());
		set.setFillAfter(true);
		view.startAnimation(set);
	}

	/**
	 * 打开新界面时的进入动画（在 startActivity 之后调用）
	 */
	public static void inAnim(Activity activity) {
		// overridePendingTransition applies to the transition just requested, which is why it must
		// follow startActivity.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
	}
}
