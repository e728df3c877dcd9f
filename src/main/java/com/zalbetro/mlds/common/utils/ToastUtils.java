/*
 * Shows short toasts through one shared Toast. show(int) resolves the text and passes it to
 * show(CharSequence), which moves to the main thread when needed and then reuses the toast or
 * creates it.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示。只保留一个 Toast，连续提示时替换其文字，不会排队堆积。
 * 可在任意线程调用，非主线程时转到主线程显示。
 */
public class ToastUtils {

	private static Toast toast;

	public static void show(Context context, int resId) {
		if (context == null) {
			return;
		}
		show(context, context.getResources().getText(resId));
	}

	public static void show(final Context context, final CharSequence text) {
		if (context == null || text == null) {
			return;
		}
		// Toasts must be created and shown on the main thread, so a call from another thread
		// reposts this same call there.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(context, text);
				}
			});
			return;
		}
		// The static toast outlives any one screen, so it is built from the application context
		// rather than from an activity.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (toast == null) {
			toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
