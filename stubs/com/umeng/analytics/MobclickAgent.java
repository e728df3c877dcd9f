/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the version the app calls, with
 * updateOnlineConfig, is not served). Nothing is sent anywhere: it only keeps, in memory, the
 * state the calls describe (debug mode, the page being shown, how many sessions were resumed),
 * and logs it when debug mode is on.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent(stand-in)";

	private static boolean sDebugMode;
	private static String sResumedContext;
	private static int sResumeCount;
	private static long sResumedAt;
	private static long sOnlineConfigUpdatedAt;

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
		sDebugMode = debug;
	}

	/** A page (activity) comes to the front: a session starts. */
	public static void onResume(Context context) {
		sResumedContext = context == null ? null : context.getClass().getName();
		sResumeCount++;
		sResumedAt = System.currentTimeMillis();
		if (sDebugMode) {
			Log.d(TAG, "onResume " + sResumedContext + " (#" + sResumeCount + ")");
		}
	}

	/** The page leaves the front: its session ends. */
	public static void onPause(Context context) {
		if (sDebugMode) {
			long shown = sResumedAt == 0 ? 0 : System.currentTimeMillis() - sResumedAt;
			Log.d(TAG, "onPause " + (context == null ? null : context.getClass().getName()) + " after " + shown + " ms");
		}
		sResumedContext = null;
		sResumedAt = 0;
	}

	/** The online parameters would be fetched here; the stand-in only notes the time. */
	public static void updateOnlineConfig(Context context) {
		sOnlineConfigUpdatedAt = System.currentTimeMillis();
		if (sDebugMode) {
			Log.d(TAG, "updateOnlineConfig at " + sOnlineConfigUpdatedAt);
		}
	}
}
