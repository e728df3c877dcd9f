/*
 * Fills consumption-order rows from ConsumpBean items and lets the user pay again for an
 * unfinished order. Each row shows the order number, a status label, the goods name and the time.
 * It also shows either one current price or a struck-through standard price next to a discount
 * price. Tapping the pay button picks a request by goods type: type "1" goes to the course pay
 * endpoint and any other type to the live pay endpoint. Each request method sets tag first, and
 * requestOrderHandler reads it when the reply arrives. On success the handler sets
 * PayMyCountActivity.hadPay and opens PayOrderActivity with the parsed order.
 */
package com.zalbetro.mlds.business.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zalbetro.mlds.business.course.bean.CourseOrderBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.bean.ConsumpBean;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;
import com.zalbetro.mlds.business.pay.view.PayOrderActivity;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.LiveRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayConsumptionOrderAdapter extends SimpleListAdapter {
	/**
	 * Holds "course" or "live" and is overwritten just before each request, so the reply handler
	 * can tell which kind of order it is handling.
	 */
	private String tag;

	public PayConsumptionOrderAdapter(Context context, List<?> personList,
			MyAccountBean bean) {
		super(context, personList);
	}

	@Override
	public int getLayout() {
		return R.layout.pay_activity_consumption_order_item;
	}

	@Override
	public void initEvent(Object object) {
		// Each item must be a ConsumpBean, and state, discount_prices and goods_type are compared
		// by calling equals on them, so they must be non-null.
		final ConsumpBean bean = (ConsumpBean) object;
		TextView(R.id.orderNumber).setText(
				preStr(R.string.person_mycount_order_num2).replace("%s",
						bean.getOrder_number()));
		TextView(R.id.payStatus).setText(rechargeState(bean.getState()));
		// State "1" (unfinished) gets a grey label and "2" (paid) a green one; any other state
		// leaves the label background as it was.
		if (bean.getState().equals("1")) {
			TextView(R.id.payStatus).setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_grey));
		} else if (bean.getState().equals("2")) {
			TextView(R.id.payStatus).setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_green));

		}

		TextView(R.id.orderContent).setText(bean.getGoods_name());
		TextView(R.id.orderTime).setText(
				preStr(R.string.person_mycount_pay_order_time).replace("%s",
						bean.getOrdered_time()));

		// A discount of "0" means there is no discount, so the standard price alone is shown as
		// the current price. Otherwise, for example with standard "100" and discount "80", 100 is
		// shown struck through and 80 as the current price.
		if (bean.getDiscount_prices().equals("0")) {
			TextView(R.id.standardPrice).setVisibility(View.GONE);
			TextView(R.id.discountPrices).setText(
					preStr(R.string.person_mycount_now_xuebi).replace(
							"%s",
							bean.getStandard_price()
									+ ""));
		} else {
			TextView(R.id.standardPrice).setVisibility(View.VISIBLE);
			// setFlags replaces all paint flags, so ANTI_ALIAS is set again here together with the
			// strike-through line.
			TextView(R.id.standardPrice).getPaint()
					.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			TextView(R.id.standardPrice).setText(
					preStr(R.string.person_mycount_original_xuebi).replace(
							"%s",
							bean.getStandard_price()
									+ ""));
			TextView(R.id.discountPrices).setText(
					preStr(R.string.person_mycount_now_xuebi).replace(
							"%s",
							bean.getDiscount_prices()
									+ ""));

		}
		// Only unfinished orders (state "1") can be paid again from this list.
		Button submitOrderBtn = Button(R.id.submitOrderBtn);
		if (bean.getState().equals("1"))
			submitOrderBtn.setVisibility(View.VISIBLE);
		else
			submitOrderBtn.setVisibility(View.GONE);
		submitOrderBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network is checked before anything is sent; when offline only a toast
				// appears and no request is made.
				if (PhoneUtils.isNetworkOk(context)) {
					int currentPrice;
					// For courses the paid price is the discount price when it is not "0",
					// otherwise the standard price; other goods types always use the standard
					// price. Prices are parsed as double and cast to int, which truncates, so
					// "99.9" becomes 99.
					if (bean.getGoods_type().equals("1")) {
						if (bean.getDiscount_prices().equals("0")) {
							currentPrice = (int) Double.parseDouble(bean
									.getStandard_price());
						} else {
							currentPrice = (int) Double.parseDouble(bean
									.getDiscount_prices());
						}
						requestCoursePayOrder(bean.getRelation_id(),
								bean.getOrder_number(), currentPrice);
					} else {
						currentPrice = (int) Double.parseDouble(bean
								.getStandard_price());
						requestLivePayOrder(bean.getRelation_id(),
								bean.getOrder_number(), currentPrice);
					}
				} else {
					ToastUtils.show(context,
							ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});

	}

	/** 课程订单的请求 */
	private void requestCoursePayOrder(String course_id, String order_no,
			int currentPrice) {
		// Set before the request is sent so the handler sees "course" when the reply arrives.
		tag = "course";
		RequestTask.task(
				RequestTask.getUrl("course/coursePay"),
				RequestParams.getComsumerPay(course_id, order_no, currentPrice),
				requestOrderHandler);
	}

	/** 微课订单的请求 */
	private void requestLivePayOrder(String live_id, String order_no,
			int currentPrice) {
		// Set before the request is sent so the handler sees "live" and adds the date and duration
		// extras.
		tag = "live";
		RequestTask.task(
				RequestTask.getUrl("gensee/genseePay"),
				LiveRequestParams.getComsumerLivePay(live_id, order_no,
						currentPrice), requestOrderHandler);

	}

	/** 订单支付请求的回调 */
	private Handler requestOrderHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// Case 1 shows the loading dialog and cases 3, 4 and 7 dismiss it. Every case
					// casts context to BaseActivity, so the adapter must be created with a
					// BaseActivity.
					switch (msg.what) {
					case 1:// 请求开始
						((BaseActivity) context).loadDialog.loadDialogShow();
						break;
					case 3:// 请求成功
						((BaseActivity) context).loadDialog.loadDialogDismiss();

						// An empty success body is reported as an unknown error and nothing is
						// opened.
						if (StringUtils.isEmpty((String) msg.obj)) {
							ToastUtils
									.show(context,
											ResourceUtils
													.getString(R.string.request_unknown_error));
							break;
						} else {
							// hadPay is set before parsing, so it stays true even if parsing or
							// navigation fails below.
							PayMyCountActivity.hadPay = true;
							try {
								// Both course and live replies are parsed as CourseOrderBean. The
								// bean and the tag go into a map that ActivityUtils passes to
								// PayOrderActivity.
								CourseOrderBean spinnerBean = JsonUtils
										.parseToObjectBean((String) msg.obj,
												CourseOrderBean.class);
								Map<String, Object> buyGensee = new HashMap<String, Object>();
								buyGensee.put("spinnerBean", spinnerBean);
								buyGensee.put("tag", tag);
								// Only live orders carry a start date and a duration, with the
								// duration suffixed by "分钟", so 45 becomes "45分钟".
								if(tag.equals("live"))
								{
									buyGensee.put("strDate", spinnerBean.getStart_time());
									buyGensee.put("strTime", spinnerBean.getDuration()+"分钟");
								}
								buyGensee.put("isConsumTo", true);
								ActivityUtils.startActivity(context,
										PayOrderActivity.class,
										buyGensee);
							} catch (Exception e) {
								// Any exception from parsing, the live fields or starting the
								// activity is logged and shown as an unknown error.
								e.printStackTrace();
								ToastUtils
										.show(context,
												ResourceUtils
														.getString(R.string.request_unknown_error));
								break;
							}
						}
						break;
					case 4:// 请求出错
						((BaseActivity) context).loadDialog.loadDialogDismiss();
						ToastUtils.show(context,
								ResourceUtils
										.getString(R.string.request_unknown_error));
						break;
					case 7:// 请求失败，显示服务端返回的信息
						((BaseActivity) context).loadDialog.loadDialogDismiss();
						// In case 7 msg.obj is a BaseJson, and its server message is shown as is.
						ToastUtils.show(context, ((BaseJson) msg.obj).getMsg());
						break;
					}
					return true;

				}
			});

	/**
	 * State "1" maps to "未完成", "2" to "已支付" and anything else to an empty label. These codes
	 * differ from the recharge list, where "0" means unfinished.
	 */
	private String rechargeState(String state) {
		if (state.equals("1")) {
			return "未完成";
		}
		if (state.equals("2")) {
			return "已支付";
		}
		return "";
	}

}
