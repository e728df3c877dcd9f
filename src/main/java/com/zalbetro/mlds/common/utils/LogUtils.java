/*
 * Routes app logging through one lazily created instance: the shared isDebug flag gates debug and
 * info output, while error output is always written.
 */
package com.zalbetro.mlds.common.utils;

import android.util.Log;

/**
 * 日志工具：LogUtils.getLogger().i(tag, msg) 等，经 android.util.Log 输出。
 * 只给一个参数时，以默认标签输出该对象的字符串形式（如 d(true)）。
 */
public class LogUtils {

	/** 默认日志标签 */
	public static final String DEFAULT_TAG = "mlds";

	/** 是否输出调试日志（e 始终输出） */
	public static boolean isDebug = true;

	private static LogUtils logger;

	private LogUtils() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized LogUtils getLogger() {
		if (logger == null) {
			logger = new LogUtils();
		}
		return logger;
	}

	public void d(Object msg) {
		// String.valueOf turns null into the text "null", so d(null) logs "null" under the default
		// tag.
		d(DEFAULT_TAG, String.valueOf(msg));
	}

	public void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public void i(Object msg) {
		i(DEFAULT_TAG, String.valueOf(msg));
	}

	public void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
