/*
 * Asks the user before loading over mobile data. show2G3G4G builds a centered popup with cancel
 * and continue buttons. Each button dismisses the popup and then, if the host activity implements
 * NetWork2G3G4GImpl, calls the matching method.
 */
package com.zalbetro.mlds.component.download;

import android.app.Activity;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 非 WiFi（2G/3G/4G）网络下加载前的提示：继续则回调 continuRequest，取消则回调 cancleRequest
 */
public class NetWork2G3G4G {

	/**
	 * 提示的宿主 Activity 实现此接口来接收用户的选择
	 */
	public static interface NetWork2G3G4GImpl {
		/** 用户选择继续加载 **/
		void continuRequest();

		/** 用户取消加载 **/
		void cancleRequest();
	}

	/**
	 * This is the only link back to the caller; if the activity does not implement the interface,
	 * either button just closes the popup.
	 */
	private Activity activity;

	/**
	 * @param activity
	 *            提示弹出在此 Activity 上；它实现 NetWork2G3G4GImpl 时收到回调
	 */
	public NetWork2G3G4G(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 弹出流量提示
	 */
	public void show2G3G4G() {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		// The popup is shown first, and its title, message and button texts are set afterwards.
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText("当前为2G/3G/4G网络，继续加载将消耗流量，是否继续？");
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_continue_txt));
		// The left button means cancel.
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the callback runs, so it is gone whatever the
				// callback then does.
				popupWindow.dismiss();
				if (activity instanceof NetWork2G3G4GImpl) {
					((NetWork2G3G4GImpl) activity).cancleRequest();
				}
			}
		});
		// The right button means continue loading.
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (activity instanceof NetWork2G3G4GImpl) {
					((NetWork2G3G4GImpl) activity).continuRequest();
				}
			}
		});
	}
}
