/*
 * Stand-in for the Gensee live SDK's com.gensee.utils.GenseeLog: the SDK's logger, here Android's
 * Log.
 */
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {

	private GenseeLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
