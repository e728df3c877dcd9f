/*
 * Builds a bottom popup with take-photo, album and cancel rows. The take-photo and album rows
 * share the caller's click listener, so the caller must tell them apart by view id; cancel only
 * closes the popup. Callers show the popup with showAtLocation and can close it with dismiss.
 */
package com.zalbetro.mlds.business.community.controller;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.InflaterUtils;

/**
 * 底部弹出的"拍照 / 从相册选择 / 取消"。拍照和相册的点击交给调用者的监听（按 id 区分），取消只关闭。
 * 包着一个 PopupWindow，只开放显示和关闭两个方法。
 */
public class CameraPopupWindow {

	private PopupWindow popupWindow;
	private View contentView;

	public CameraPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		contentView = InflaterUtils.inflater(context, R.layout.community_camera_pup);
		// The same listener is attached to both rows, so it receives the row's View and must
		// switch on its id.
		contentView.findViewById(R.id.taking_pictures).setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.photo_album).setOnClickListener(itemsOnClick);
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The popup fills the width, wraps its height, and is focusable, so it takes key and touch
		// focus while shown.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The outside-touchable flag is paired with a transparent background drawable so that a
		// tap outside the popup closes it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setAnimationStyle(R.style.Animation_Dialog);
	}

	/** 在 parent 所在窗口中按 gravity 显示 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		// The isShowing check makes a second call, such as cancel after the popup is already
		// closed, do nothing.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public View getContentView() {
		return contentView;
	}
}
