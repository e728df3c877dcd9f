/*
 * Looks up the send_btn view inside a given header view; displaySend does nothing if the button is
 * missing, while getSendView returns whatever findViewById finds, cast to TextView.
 */
package com.zalbetro.mlds.common.utils;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;

/**
 * 自定义头部（action bar）中的发送按钮，id 为 send_btn，默认隐藏
 */
public class ActionBarUtils {

	/** 显示发送按钮 */
	public static void displaySend(View baseView) {
		View send = baseView.findViewById(R.id.send_btn);
		if (send != null) {
			send.setVisibility(View.VISIBLE);
		}
	}

	/** 发送按钮 */
	public static TextView getSendView(View baseView) {
		return (TextView) baseView.findViewById(R.id.send_btn);
	}
}
