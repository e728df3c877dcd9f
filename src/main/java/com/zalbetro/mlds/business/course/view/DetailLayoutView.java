/*
 * A root layout on the course detail screen that closes the input panel when the soft keyboard
 * hides, unless the video is in full screen.
 */
package com.zalbetro.mlds.business.course.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalbetro.mlds.common.myview.layout.HiddenKeyBookLayout;

@SuppressLint("ClickableViewAccessibility")
public class DetailLayoutView extends HiddenKeyBookLayout {

	private CourseDetailActivity activity;

	public DetailLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			setOnTouchListener(new MyOnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves every touch unconsumed, so child views still receive
					// it.
					return false;
				}
			});
			setOnResizeListener(new InputListener() {

				@Override
				public void OnInputListener(boolean isHideInput) {
					// In full screen, keyboard changes do not close the panel; otherwise only a
					// hide event closes it.
					if (!DetailVedioView.fullScreen) {
						if (isHideInput) {
							activity.getInputContentView().closeView();
						}
					}
				}
			});
		}
	}
}
