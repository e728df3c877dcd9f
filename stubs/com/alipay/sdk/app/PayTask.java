/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the Alipay SDK is not served by any
 * registry we reach). It takes no payment: every order is answered as cancelled by the user,
 * with Alipay's result string "resultStatus={6001};memo={...};result={}".
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

public class PayTask {

	/** Alipay's status for an order the user cancelled. */
	public static final String STATUS_CANCELLED = "6001";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Pays a signed order. Like the real SDK it blocks, so it must not run on the main thread.
	 * 
	 * @return the result string, always the "cancelled" answer here
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("PayTask.pay must not be called on the main thread");
		}
		if (activity == null) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		return "resultStatus={" + STATUS_CANCELLED + "};memo={用户中途取消};result={}";
	}

	/** As pay(orderInfo, true). */
	public String pay(String orderInfo) {
		return pay(orderInfo, true);
	}

	public String getVersion() {
		return "stand-in";
	}
}
