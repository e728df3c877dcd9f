package com.zalbetro.mlds.business.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalbetro.mlds.business.pay.bean.AlipayParams;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;
import com.zalbetro.mlds.business.pay.view.PayRechargeOrderListActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.PayRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付
 * <p>
 * Three steps, as for WeChat: a server request creates the order (payType "1") and returns the
 * signed order string, PayTask hands it to Alipay on a worker thread, and the result comes back to
 * mHandler as an AlipayParams (order number and raw result). Only resultStatus "9000" (paid) asks
 * the server for the outcome through account/callback; "6001" is a cancelled payment.
 * <p>
 * The reply of account/coinCharge and account/vipPay is read as
 * {"msg": ..., "data": {"resultCode": "SUCCESS", "orderNumber": ..., "orderInfo": signed order}}.
 */
public class AliPayController implements LoadRequesHandlerCallBack {

	/** 支付宝支付结果 */
	private static final int SDK_PAY_FLAG = 1;

	/** 支付成功 */
	private static final String STATUS_SUCCESS = "9000";
	/** 支付结果确认中 */
	private static final String STATUS_CONFIRMING = "8000";
	/** 用户取消 */
	private static final String STATUS_CANCEL = "6001";

	private Activity activity;
	private BaseLoadRequestHandler requestHandler;
	/** 最近一次下单返回的订单号 */
	public String orderNumber;

	public AliPayController(Activity activity) {
		this.activity = activity;
		requestHandler = new BaseLoadRequestHandler(activity, this);
	}

	/**
	 * 支付宝充值（order_no 为空时新建订单，否则支付该未付订单）
	 */
	public void aliPayRechargeOrders(String moneys, String amounts, String order_no) {
		requestHandler.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_USER_ACCOUNT_COIN_CHARGE),
				PayRequestParams.aliPayRechargeOrders(moneys, amounts, order_no), MapParamsUtils.callbackTag(1));
	}

	/**
	 * 支付宝开通VIP（order_no 为空时新建订单，否则支付该未付订单）
	 */
	public void aliPayVipOrders(String payVipRulesId, String vipTime, String moneys, String order_no) {
		requestHandler.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_USER_ACCOUNT_VIP_PAY),
				PayRequestParams.aliPayVipOrders(payVipRulesId, vipTime, moneys, order_no), MapParamsUtils.callbackTag(1));
	}

	/**
	 * 支付完成后，向服务器确认订单结果
	 */
	public void aliPayCallback(String order_no) {
		requestHandler.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_USER_ACCOUNT_CALLBACK),
				PayRequestParams.aliPayCallback(order_no), MapParamsUtils.callbackTag(2));
	}

	/**
	 * 调用支付宝支付。PayTask.pay blocks, so it runs on its own thread and posts the result.
	 */
	private void payToAli(final String order_no, final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				String result = payTask.pay(orderInfo, true);
				Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, new AlipayParams(order_no, result));
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return false;
			}
			AlipayParams params = (AlipayParams) msg.obj;
			String resultStatus = resultStatus(params.getPayResult());
			if (STATUS_SUCCESS.equals(resultStatus)) {
				// 支付宝已付款，以服务器的结果为准
				aliPayCallback(params.getOrder_no());
			} else if (STATUS_CONFIRMING.equals(resultStatus)) {
				ToastUtils.show(activity, "支付结果确认中");
			} else if (STATUS_CANCEL.equals(resultStatus)) {
				ToastUtils.show(activity, "取消支付");
			} else {
				ToastUtils.show(activity, "支付失败");
			}
			return true;
		}
	});

	/**
	 * The value of resultStatus in Alipay's result string "resultStatus={9000};memo={...};result={...}".
	 */
	private static String resultStatus(String payResult) {
		if (TextUtils.isEmpty(payResult)) {
			return "";
		}
		for (String part : payResult.split(";")) {
			String item = part.trim();
			if (item.startsWith("resultStatus=")) {
				String value = item.substring("resultStatus=".length());
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return "";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		if (res.get("tag").equals(1)) {
			// 下单成功，调起支付宝
			String msg = "";
			try {
				JSONObject object = new JSONObject(result);
				msg = object.optString("msg");
				JSONObject data = object.getJSONObject("data");
				orderNumber = data.getString("orderNumber");
				String code = data.getString("resultCode");
				String orderInfo = data.optString("orderInfo");
				if ("SUCCESS".equals(code) && !TextUtils.isEmpty(orderInfo)) {
					payToAli(orderNumber, orderInfo);
				} else {
					ToastUtils.show(activity, msg);
				}
			} catch (JSONException e) {
				ToastUtils.show(activity, msg);
				e.printStackTrace();
			}
		} else if (res.get("tag").equals(2)) {
			// 服务器确认的支付结果
			try {
				JSONObject obj = new JSONObject(result);
				JSONObject data = obj.getJSONObject("data");
				String code = data.getString("resultCode");
				if ("SUCCESS".equalsIgnoreCase(code)) {
					PayMyCountActivity.hadPay = true;
					ToastUtils.show(activity, "支付成功");
					if (activity instanceof PayRechargeOrderListActivity) {
						((PayRechargeOrderListActivity) activity).refrash();
					}
				} else {
					ToastUtils.show(activity, "支付失败，请联系客服");
				}
			} catch (JSONException e) {
				ToastUtils.show(activity, "支付失败，请联系客服");
				e.printStackTrace();
			}
		}
	}
}
