/*
 * Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager. No push service is
 * reached: the stand-in only records, in the app's own SharedPreferences file
 * "baidu_push_standin", whether push work was started (with which login type and API key) or
 * stopped, so isPushEnabled answers from that state.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {

	private static final String PREFS = "baidu_push_standin";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_LOGIN_TYPE = "login_type";
	private static final String KEY_API_KEY = "api_key";
	private static final String KEY_STARTED_AT = "started_at";

	private PushManager() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext() != null
				? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				: context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Starts push work for the app, logging in with this type and key. */
	public static void startWork(Context context, int loginType, String apiKey) {
		prefs(context).edit()
				.putBoolean(KEY_ENABLED, true)
				.putInt(KEY_LOGIN_TYPE, loginType)
				.putString(KEY_API_KEY, apiKey)
				.putLong(KEY_STARTED_AT, System.currentTimeMillis())
				.commit();
	}

	/** Stops push work; the login is kept for resumeWork. */
	public static void stopWork(Context context) {
		prefs(context).edit().putBoolean(KEY_ENABLED, false).commit();
	}

	/** Starts push work again after stopWork, with the login given to startWork. */
	public static void resumeWork(Context context) {
		SharedPreferences prefs = prefs(context);
		if (prefs.contains(KEY_API_KEY)) {
			prefs.edit().putBoolean(KEY_ENABLED, true).commit();
		}
	}

	/** True while push work is started and not stopped. */
	public static boolean isPushEnabled(Context context) {
		return prefs(context).getBoolean(KEY_ENABLED, false);
	}
}
