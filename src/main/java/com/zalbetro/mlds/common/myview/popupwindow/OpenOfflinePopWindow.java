/*
 * Preset CenterPopupWindow: focusable, with the standard title and cancel and continue texts, and
 * shown as soon as it is constructed.
 */
package com.zalbetro.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.View;

import com.zalbetro.mlds.business.main.R;

/**
 * 无网络时进入课程/文档前的提示弹窗，创建即显示。
 * 点"继续"关闭弹窗并回调 continueControl()，点"取消"只关闭弹窗。
 */
public class OpenOfflinePopWindow extends CenterPopupWindow {

	/**
	 * 用户选择继续时的回调
	 */
	public interface OpenOfflineImpl {
		void continueControl();
	}

	public OpenOfflinePopWindow(Context context, String content, final OpenOfflineImpl openOfflineImpl) {
		super(context, true);
		getTitle().setText(context.getString(R.string.common_center_popup_title_txt));
		getContent().setText(content);
		getLeftBtn().setText(context.getString(R.string.common_center_popup_cancle_txt));
		getRightBtn().setText(context.getString(R.string.common_center_popup_continue_txt));
		// This replaces the default dismiss-only listener, so dismiss is called explicitly before
		// continueControl; the left button keeps the default and only closes.
		getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (openOfflineImpl != null) {
					openOfflineImpl.continueControl();
				}
			}
		});
		// With an Activity context the parent passed here is ignored and the decor view is used
		// instead.
		showPopup(getContentView());
	}

}
