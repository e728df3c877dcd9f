/*
 * Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushConstants (the SDK is not
 * served by any registry we reach): the login type that PushManager.startWork is given.
 */
package com.baidu.android.pushservice;

public final class PushConstants {

	/** startWork logs in with the app's API key. */
	public static final int LOGIN_TYPE_API_KEY = 0;

	private PushConstants() {
	}
}
