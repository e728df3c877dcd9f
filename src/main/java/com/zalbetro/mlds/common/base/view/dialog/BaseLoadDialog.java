/*
 * Wraps a MyDialog for loading feedback. createLoadDialog must run first to build the dialog and
 * remember its context. After that, show does nothing when the dialog is missing, already showing,
 * or its Activity is finishing, and dismiss does nothing unless the dialog is showing.
 */
package com.zalbetro.mlds.common.base.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.myview.dialog.MyDialog;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 加载中对话框：包一个MyDialog，显示和关闭前检查状态，避免重复显示或关闭已销毁页面的对话框。
 */
public class BaseLoadDialog {

	/** 实际显示的对话框，createLoadDialog之后才有 */
	public MyDialog dialog;
	private Context context;

	/**
	 * 创建对话框，默认文字为“加载中”
	 */
	public void createLoadDialog(Context context) {
		this.context = context;
		dialog = new MyDialog(context);
		// The text defaults to the loading string until loadHint replaces it.
		dialog.setMessageText(ResourceUtils
				.getString(R.string.common_progressbar_loading));
	}

	/**
	 * 修改提示文字
	 */
	public void loadHint(String hint) {
		if (dialog != null) {
			dialog.setMessageText(hint);
		}
	}

	public void loadDialogShow() {
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		// 页面已经关闭时不再显示
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog.show();
	}

	public void loadDialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				// Any exception from dismiss is logged and swallowed, so callers such as message
				// handlers keep running.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
