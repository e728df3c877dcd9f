/*
 * Full-width popup that inflates a layout given by the caller and shows it at the bottom of a
 * window. showPopup picks an attached anchor, falls back to the Activity's decor view, and defers
 * showing through post when the window has no token yet.
 */
package com.zalbetro.mlds.common.myview.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的菜单，内容是传入的布局(如拍照/相册/取消)。
 * 布局里的按钮由调用处通过 getContentView().findViewById 取得并设置点击事件；点弹窗外或返回键关闭。
 */
public class BottomPopupWindow extends PopupWindow {

	private Context mContext;

	public BottomPopupWindow(Context context, int layoutId) {
		super(context);
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background lets the focusable window handle outside touches and the back key
		// for dismissal; being transparent, it leaves only the inflated layout visible.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(android.R.style.Animation_InputMethod);
	}

	/**
	 * 在 parent 所在窗口的底部显示；parent 为空时用所在 Activity 的窗口
	 */
	public void showPopup(View parent) {
		if (isShowing()) {
			return;
		}
		View anchor = parent;
		if (mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			if (activity.isFinishing()) {
				return;
			}
			if (anchor == null || anchor.getWindowToken() == null) {
				anchor = activity.getWindow().getDecorView();
			}
		}
		// Only a non-Activity context with a null parent gets here, and in that case nothing is
		// shown.
		if (anchor == null) {
			return;
		}
		if (anchor.getWindowToken() == null) {
			// 窗口还没挂上(如在 onCreate 里调用)，等挂上后再显示
			final View waitAnchor = anchor;
			anchor.post(new Runnable() {
				@Override
				public void run() {
					// Both conditions are checked again because, by the time the posted task runs,
					// another show may have happened or the view may still be detached.
					if (!isShowing() && waitAnchor.getWindowToken() != null) {
						showAtLocation(waitAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			});
			return;
		}
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
