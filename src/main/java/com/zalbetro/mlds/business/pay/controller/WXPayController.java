/*
 * Runs a WeChat Pay purchase in three steps on one instance. First, requestRecharge or
 * requestChooseVIP asks the server to create an order. Next, onSuccess with tag 1 stores the
 * returned order number and turns the signed fields into a PayReq sent to the WeChat app. Finally,
 * requestWXCallBack asks the server to confirm that order, and onSuccess handles the reply under
 * tag 2. The IWXAPI is created and registered in the constructor. Requests go through a
 * BaseLoadRequestHandler that reports back to this object, so context must be an Activity.
 */
package com.zalbetro.mlds.business.pay.controller;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbetro.mlds.business.pay.bean.WXpayBean;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;
import com.zalbetro.mlds.business.pay.view.PayRechargeOrderListActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class WXPayController implements LoadRequesHandlerCallBack {
	
	private Context context;
	private BaseLoadRequestHandler requestHandler;
	private IWXAPI api;
	/**
	 * Set from the tag-1 response; requestWXCallBack sends it, so it must run after a successful
	 * order request on the same instance.
	 */
	public String orderNumber;
	
	public static final String APP_ID = "YOUR_WX_APP_ID";
	
	public WXPayController(Context context) {
		this.context = context;
		requestHandler = new BaseLoadRequestHandler((Activity)context, this);
		registerWX();
	}

	private void registerWX() {
		// The same APP_ID both creates the API object and registers the app, while each PayReq
		// carries the appId returned by the server.
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}
	
	public void sendPayToWX(WXpayBean wxpayBean) {
		// Every field is copied unchanged from the server response, including the sign that covers
		// them.
		PayReq req = new PayReq();
		req.appId = wxpayBean.appId;
		req.partnerId = wxpayBean.partnerId;
		req.prepayId = wxpayBean.prepayId;
		req.nonceStr = wxpayBean.nonceStr;
		req.timeStamp = wxpayBean.timeStamp;
		req.packageValue = wxpayBean.packageValue;
		req.sign = wxpayBean.sign;
		api.sendReq(req);
	}
	/**
	 * 点击充值按钮之后，上传 服务器数据
	 * @param tag 
	 */
	public void requestRecharge(String money,String amounts, String order_no, String tag) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// The session id comes from the most recently stored UserBean. Tag 1 sends the reply to
		// the order branch of onSuccess.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("moneys", money);
		params.put("amounts", amounts);
		params.put("order_no",order_no);
		params.put("payType", "0");
		requestHandler.sendRequest(RequestTask.getUrl("account/coinCharge"), params, MapParamsUtils.callbackTag(1));
	}

	public boolean isWXAppInstalledAndSupported() {
		// Both installation and API support must hold; otherwise a toast asks the user to install
		// WeChat and false is returned.
		boolean res = (api.isWXAppInstalled() && api.isWXAppSupportAPI());
		if (!res) {
			ToastUtils.show(context,"请先安装微信");
		}
		return res;
	}

	/**
	 * Same flow as requestRecharge for a VIP purchase at the vipPay endpoint, with the same
	 * payType and the same tag 1 reply handling.
	 */
	public void requestChooseVIP(String vipTime, String moneys, String payVipRulesId, String order_no, String tag) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("vipTime", vipTime);
		params.put("moneys", moneys);
		params.put("payVipRulesId", payVipRulesId);
		params.put("order_no",order_no);
		params.put("payType","0");
		requestHandler.sendRequest(RequestTask.getUrl("account/vipPay"), params, MapParamsUtils.callbackTag(1));
		
	}
	
	public void requestWXCallBack(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("order_no",orderNumber);
		// Tag 2 sends the reply to the confirmation branch of onSuccess.
		requestHandler.sendRequest(RequestTask.getUrl("account/callback"), params, MapParamsUtils.callbackTag(2));
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		//充值成功，并支付
		if (res.get("tag").equals(1)) {
			// msg starts empty so the catch block can still show it if parsing fails before msg is
			// read.
			String msg = "";
			String code;
			try {
				JSONObject object = new JSONObject(result);
				msg = object.getString("msg");
				JSONObject data = object.getJSONObject("data");
				orderNumber = data.getString("orderNumber");
				WXpayBean bean =new WXpayBean();
				code = data.getString("resultCode");
				bean.code =code;
				// hadPay is set as soon as the server returns SUCCESS, before WeChat reports the
				// payment result; any other code only shows the server's message.
				if ("SUCCESS".equals(code)) {
					//标志已支付
					PayMyCountActivity.hadPay = true;
					bean.appId = data.getString("appid");
					bean.prepayId = data.getString("prepayid");
					bean.partnerId = data.getString("partnerid");
					bean.packageValue = data.getString("packages");
					bean.nonceStr = data.getString("noncestr");
					bean.timeStamp = data.getString("timestamp");
					bean.sign = data.getString("sign");
					sendPayToWX(bean);
				} else {
					ToastUtils.show(context, msg);
				}
			} catch (JSONException e) {
				ToastUtils.show(context, msg);
				e.printStackTrace();
			}
		}else if(res.get("tag").equals(2)){
			String code = null;
			try {
				JSONObject obj = new JSONObject(result);
				JSONObject data = obj.getJSONObject("data");
				code=data.getString("resultCode");
				// Unlike the tag-1 check, this comparison ignores case. On success the recharge
				// list is refreshed, but only when the context is that activity.
				if ("SUCCESS".equalsIgnoreCase(code)) {
					PayMyCountActivity.hadPay = true;
					ToastUtils.show(context, "支付成功");
					if (this.context instanceof PayRechargeOrderListActivity) {
						((PayRechargeOrderListActivity)context).refrash();
					}
				} else {
					ToastUtils.show(context, "支付失败，请联系客服");
				} 
			} catch (JSONException e) {
				ToastUtils.show(context, "支付失败，请联系客服");
				e.printStackTrace();
			}
		}
		
	}

}
