/*
 * Fills recharge and VIP-purchase record rows from RechargeBean items and restarts payment for
 * unfinished ones. Each row turns the state, consume type and order type codes into Chinese
 * labels, shows the payment amount with "元", and shows the pay button only for state "0". A tap
 * converts the amount from yuan to fen and passes it to pay. pay chooses WeChat (order type "0")
 * or Alipay ("1"), then recharge (consume type "0") or VIP purchase ("1"). Both payment
 * controllers are created once in the constructor and shared by every row.
 */
package com.zalbetro.mlds.business.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.alipay.AliPayController;
import com.zalbetro.mlds.business.pay.bean.RechargeBean;
import com.zalbetro.mlds.business.pay.controller.WXPayController;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 充值纪录的Adapter;
 * 
 */
public class PayRechargeOrderAdapter extends SimpleListAdapter {
	public WXPayController controller;
	private AliPayController aliPayController;

	public PayRechargeOrderAdapter(Context context, List<?> list) {
		super(context, list);
		controller = new WXPayController(context);
		// The context is cast to Activity for the Alipay controller, so this adapter must be built
		// with an Activity.
		aliPayController = new AliPayController((Activity) context);
	}

	@Override
	public int getLayout() {
		return R.layout.pay_activity_recharge_order_item;
	}

	@Override
	public void initEvent(Object object) {
		final RechargeBean bean = (RechargeBean) object;

		TextView(R.id.orderNumber).setText(
				ResourceUtils.getString(R.string.person_mycount_order_num2)
						.replace("%s", bean.getOrder_number()));
		TextView(R.id.payStatus).setText(rechargeState(bean.getState()));
		// Only state "1" (paid) gets a green label; every other state, including unknown codes,
		// gets grey.
		if (bean.getState().equals("1")) {
			TextView(R.id.payStatus).setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_green));
		} else {
			TextView(R.id.payStatus).setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_grey));
		}
		TextView(R.id.payType).setText(consumType(bean.getConsume_type()));
		TextView(R.id.payMehtod).setText(orderType(bean.getOrder_type()));
		TextView(R.id.priceTxt).setText(
				bean.getPayment_money() + "元");
		TextView(R.id.orderTime).setText(
				preStr(R.string.person_mycount_pay_order_time).replace("%s",
						bean.getOrdered_time()));
		Button submitOrderBtn = Button(R.id.submitOrderBtn);
		// Only state "0" (unfinished) can be paid again.
		if (bean.getState().equals("0"))
			submitOrderBtn.setVisibility(View.VISIBLE);
		else
			submitOrderBtn.setVisibility(View.GONE);
		submitOrderBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 元转换为分，四舍五入避免浮点误差
				String money = String.valueOf(Math.round(Double
						.parseDouble(bean.getPayment_money()) * 100));
				// For example, "0.29" yuan times 100 is 28.999... in double, and rounding gives
				// "29" fen. That fen string and the record's fields are passed on.
				pay(bean.getOrder_type(), bean.getConsume_type(), money,
						bean.getAmounts(), bean.getOrder_number(),
						bean.getVip_times(), bean.getPay_vip_rules_id());
			}
		});
	}

	/**
	 * Codes "0" to "4" map to unfinished, paid, exception handling, cancelled and expired; any
	 * other code gives an empty label.
	 */
	private String rechargeState(String state) {
		if (state.equals("0")) {
			return "未完成";
		}
		if (state.equals("1")) {
			return "已支付";
		}
		if (state.equals("2")) {
			return "异常处理";
		}
		if (state.equals("3")) {
			return "已取消";
		}
		if (state.equals("4")) {
			return "已过期";
		}
		return "";
	}

	/**
	 * "0" is a recharge and "1" a VIP purchase; any other code shows nothing.
	 */
	private String consumType(String consume_type) {
		if (consume_type.equals("0")) {
			return "充值";
		}
		if (consume_type.equals("1")) {
			return "购买VIP";
		}
		return "";
	}

	/**
	 * "0" is WeChat and "1" Alipay; any other code shows nothing.
	 */
	private String orderType(String order_type) {
		if (order_type.equals("0")) {
			return "微信";
		}
		if (order_type.equals("1")) {
			return "支付宝";
		}
		return "";
	}

	private void pay(String order_type, String consume_type, String money,
			String amounts, String order_no, String vipTime, String payVipRulesId) {

		// WeChat requests go out only when isWXAppInstalledAndSupported returns true, and this
		// method does nothing else when it is false. Alipay calls are made directly. Unknown order
		// or consume codes fall through with no action.
		if (order_type.equals("0")) {
			if (consume_type.equals("0")) {
				if (controller.isWXAppInstalledAndSupported())
					controller.requestRecharge(money, amounts, order_no, "");
			} else if (consume_type.equals("1")) {
				if (controller.isWXAppInstalledAndSupported())
					controller.requestChooseVIP(vipTime, money, payVipRulesId,
							order_no, "");
			}
		} else if (order_type.equals("1")) {
			if (consume_type.equals("0")) {
				aliPayController.aliPayRechargeOrders(money, amounts, order_no);
			} else if (consume_type.equals("1")) {
				aliPayController.aliPayVipOrders(payVipRulesId, vipTime, money, order_no);

			}
		}
	}
}
