/*
 * Part of the stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): the IWXAPI that
 * WXAPIFactory makes. It stands in for WeChat too, which here never takes a payment: sendReq answers
 * a PayReq with "user cancelled" (errCode -2), started as an intent to the app's
 * <package>.wxapi.WXPayEntryActivity; handleIntent reads that answer back and gives it to the
 * handler's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {

	private static final String TAG = "WXAPI(stand-in)";

	static final String EXTRA_COMMAND_TYPE = "wxapi_standin_command_type";
	static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
	static final String EXTRA_ERR_STR = "wxapi_standin_err_str";
	static final String EXTRA_TRANSACTION = "wxapi_standin_transaction";
	static final String EXTRA_PREPAY_ID = "wxapi_standin_prepay_id";
	static final String EXTRA_EXT_DATA = "wxapi_standin_ext_data";
	static final String EXTRA_APP_ID = "wxapi_standin_app_id";

	private final Context context;
	private final String appId;
	private String registeredAppId;

	StandInWXAPI(Context context, String appId) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		registeredAppId = appId;
		return appId != null && appId.length() > 0;
	}

	/** The stand-in is the WeChat app, so it is always there. */
	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!(req instanceof PayReq)) {
			Log.w(TAG, "sendReq: only payment requests are answered: " + req);
			return false;
		}
		PayReq payReq = (PayReq) req;
		String packageName = context.getPackageName();
		Intent answer = new Intent();
		answer.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
		answer.putExtra(EXTRA_COMMAND_TYPE, payReq.getType());
		answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		answer.putExtra(EXTRA_ERR_STR, "用户取消");
		answer.putExtra(EXTRA_TRANSACTION, payReq.transaction);
		answer.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
		answer.putExtra(EXTRA_EXT_DATA, payReq.extData);
		answer.putExtra(EXTRA_APP_ID, registeredAppId != null ? registeredAppId : appId);
		answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		try {
			context.startActivity(answer);
			return true;
		} catch (RuntimeException e) {
			Log.w(TAG, "sendReq: the app has no wxapi.WXPayEntryActivity", e);
			return false;
		}
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
			return false;
		}
		int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
		if (type != new PayReq().getType()) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
		resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
		handler.onResp(resp);
		return true;
	}
}
