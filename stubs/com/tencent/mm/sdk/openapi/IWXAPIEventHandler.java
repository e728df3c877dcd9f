/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPIEventHandler: receives, through
 * IWXAPI.handleIntent, the requests and responses WeChat delivers to the app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
