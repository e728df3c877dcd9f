/*
 * Middle layout of the document detail screen. When HiddenKeyBookLayout reports a resize with
 * isInput true, it closes the activity's input bar, which saves the draft and brings the bottom
 * bar back.
 */
package com.zalbetro.mlds.business.doc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.zalbetro.mlds.common.myview.layout.HiddenKeyBookLayout;

/**
 * 中间布局
 */
@SuppressLint("ClickableViewAccessibility") public class DetailLayoutView extends
		HiddenKeyBookLayout {

	private DocDetailActivity activity;

	public DetailLayoutView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		if (mContext instanceof DocDetailActivity) {
			activity = (DocDetailActivity) mContext;
			setOnResizeListener(new InputListener() {
				@Override
				public void OnInputListener(boolean isInput) {

					if (isInput) {
						activity.getInputContentView().closeView();
					}
				}
			});
		}
	}
}
