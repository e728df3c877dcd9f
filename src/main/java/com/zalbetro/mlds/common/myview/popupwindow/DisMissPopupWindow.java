/*
 * PopupWindow that sends every dismissal through one internal listener to an optional
 * DismissPupInter, which can be set before or after showing.
 */
package com.zalbetro.mlds.common.myview.popupwindow;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭时(点外面、返回键或调用dismiss)回调 DismissPupInter 的 PopupWindow
 */
public class DisMissPopupWindow extends PopupWindow {

	private DismissPupInter dismissPupInter;

	/**
	 * 弹窗关闭后的回调
	 */
	public interface DismissPupInter {
		void dissmissControll();
	}

	public DisMissPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		// Registered through super; a later setOnDismissListener call replaces it, and
		// DismissPupInter is then no longer reached.
		super.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissPupInter != null) {
					dismissPupInter.dissmissControll();
				}
			}
		});
	}

	public void setDismissPupInter(DismissPupInter dismissPupInter) {
		this.dismissPupInter = dismissPupInter;
	}

}
