/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** Registers the app id with WeChat. */
	boolean registerApp(String appId);

	/** True when WeChat is installed. */
	boolean isWXAppInstalled();

	/** True when the installed WeChat supports this API. */
	boolean isWXAppSupportAPI();

	/** Sends a request to WeChat; its answer comes back to the app's wxapi entry activity. */
	boolean sendReq(BaseReq req);

	/**
	 * Reads a WeChat answer out of the intent that started the entry activity and hands it to the
	 * handler; false when the intent carries none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
