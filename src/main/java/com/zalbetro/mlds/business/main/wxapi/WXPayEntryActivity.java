/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent both pass the incoming intent to the
 * IWXAPI, which calls back onReq or onResp on this activity. onResp records the payment outcome in
 * the public static isSuccess flag, which outlasts this activity, shows a toast on failure or
 * cancel, and closes the screen.
 */
package com.zalbetro.mlds.business.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 微信支付
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	/** 是否支付成功 */
	public static boolean isSuccess = false;
    
    private TextView text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pay_actvity_wx_result);
		
		text = (TextView) findViewById(R.id.text);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    	
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// first launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        ToastUtils.show(this, req.toString());
        
        // Each request's text is appended after " , " to whatever the view already shows.
        text.setText(text.getText().toString() +" , "+req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5：微信支付结果
		if (resp.getType() == 5) {
			
		      // errCode 0 sets isSuccess and closes without a toast; -1 and -2 clear it and show
		      // the failure or cancel toast. Any other code leaves isSuccess unchanged and keeps
		      // the activity open.
		      if (resp.errCode == 0) {
		    	  
		    	  isSuccess = true;
		    	  
		    	  finish();
		    	  
		    	} else if (resp.errCode == -1) {
		    		
		    		isSuccess = false;
		    		
		    		ToastUtils.show(this, "支付失败");
		    		
		    		finish();
		    		
		    	} else if (resp.errCode == -2) {
		    		
		    		isSuccess = false;
		    		
		    		ToastUtils.show(this, "取消支付");
		    		
		    		finish();
		    	}
			
		} else {
			
			// Responses that are not payment results show a generic error toast and close, without
			// touching isSuccess.
			ToastUtils.show(this, "未知异常，请联系客服");
			
			finish();
		}
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
