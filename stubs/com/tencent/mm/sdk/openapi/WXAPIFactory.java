/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. The IWXAPI it makes
 * plays both the SDK and the WeChat app, and pays nothing: every payment request is answered
 * "cancelled by the user" (errCode -2), delivered the way WeChat delivers it, by starting the
 * app's <package>.wxapi.WXPayEntryActivity, whose handleIntent passes the answer to its handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI(context, appId);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI(context, appId);
	}
}
