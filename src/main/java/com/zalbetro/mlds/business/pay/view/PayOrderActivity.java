/*
 * Shows a purchase confirmation screen for a course or live-session order that arrives in the
 * launching Intent, and submits the purchase with the typed payment password. The "tag" extra
 * ("course" or "live") selects the layout, which views exist, how prices are styled, the cover
 * placeholder and the submit endpoint. Clicking buy runs a chain of checks: empty password, pay
 * password not set, balance below price, and no network. Each failed check ends in a toast or
 * popup before any request goes out. The submit reply arrives in buyOrderHandler, and the account
 * lookup used to set up a pay password returns through onSuccess.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.bean.CourseOrderBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.PayRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述:购买课程单号
 */
public class PayOrderActivity extends SimpleActivity implements
		LoadRequesHandlerCallBack {
	private View backView;
	private TextView orderNumber, titleTxt, contentTxt;
	private TextView nowPrice, originalPrice, coinsTxt;
	private EditText inputContent;
	private TextView priceTxt;
	private Button buyOrderBtn;
	/**
	 * Cached launching Intent; initEvent reads all order data and flags from it.
	 */
	private Intent intent;
	/**
	 * Last password typed before buying; sent with the order number in the submit request.
	 */
	private String password;
	private TextView titleView;
	private BaseLoadRequestHandler requestHandler;
	/**
	 * Pay-password flag copied from the order bean; "0" makes the buy click open the set-password
	 * popup instead of submitting. It is static, so it outlives this instance, and onDestroy
	 * resets it to null.
	 */
	public static String is_validatepass;

	/**
	 * Only looked up when tag is "live", so these stay null on the course layout.
	 */
	private TextView dateTxt;
	private TextView timeTxt;

	/**
	 * Overwritten in onCreate by the "tag" extra; every branch in this class compares it with
	 * "course" or "live".
	 */
	private String tag = "course";

	/**
	 * 课程订单实体bean
	 */
	private CourseOrderBean orderBean;
	/**
	 * Decides whether dismissing the identify popup also closes this screen; only its confirm
	 * button clears it.
	 */
	private boolean isFinishActivity;
	/**
	 * Guard so the identify popup opens at most once, even though window focus can change many
	 * times.
	 */
	private boolean isShowContinueBuy;
	/**
	 * Read from the Intent and only passed on to the result screen after a successful purchase.
	 */
	private boolean isConsumTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tag is read before super.onCreate because getLayout, initView and initEvent all
		// branch on it.
		intent = getIntent();
		tag = intent.getStringExtra("tag");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		requestHandler = new BaseLoadRequestHandler(this, this);
		backView = findViewById(R.id.common_activity_backImage);
		titleView = (TextView) findViewById(R.id.common_activity_title_textview);
		orderNumber = (TextView) findViewById(R.id.orderNumber);
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		contentTxt = (TextView) findViewById(R.id.contentTxt);
		nowPrice = (TextView) findViewById(R.id.nowPrice);
		originalPrice = (TextView) findViewById(R.id.originalPrice);
		coinsTxt = (TextView) findViewById(R.id.coinsTxt);
		inputContent = (EditText) findViewById(R.id.inputContent);
		priceTxt = (TextView) findViewById(R.id.priceTxt);
		buyOrderBtn = (Button) findViewById(R.id.buyOrderBtn);

		// The date and time views exist only in the live layout returned by getLayout.
		if (tag.equals("live")) {
			dateTxt = (TextView) findViewById(R.id.dateTxt);
			timeTxt = (TextView) findViewById(R.id.timeTxt);
		}
	}

	@Override
	protected void initEvent() {
		isShowContinueBuy = false;
		isConsumTo = intent.getBooleanExtra("isConsumTo", false);
		backView.setOnClickListener(this);
		titleView.setText("购买");
		if (tag.equals("live")) {
			String strDate = intent.getStringExtra("strDate");
			String strTime = intent.getStringExtra("strTime");
			dateTxt.setText("开始时间：" + strDate);
			timeTxt.setText("直播时长：" + strTime);
		}
		// 获取课程订单实体信息
		orderBean = (CourseOrderBean) intent.getSerializableExtra("spinnerBean");
		// Saved to the static field that onClick checks before any balance test or request.
		is_validatepass = orderBean.getIs_validatepass();// 是否设置支付密码
		orderNumber.setText("订单号：" + orderBean.getOrder_no());
		titleTxt.setText(orderBean.getName());
		// 根据tag设置老师姓名
		if (tag.equals("course")) {
			contentTxt.setText("讲师：" + orderBean.getTeacher_name());
		} else if (tag.equals("live")) {
			contentTxt.setText("讲师：" + orderBean.getUsername());
		}

		String strStandardPrice;// 非优惠价格
		// 根据tag 处理优惠价格 删除线 颜色
		String strPrice;// 最终的支付价格
		// Price rule used throughout: a preferential price of "0" means no discount, so the
		// standard price is charged. For example, standard "99" with preferential "0" shows 99 and
		// hides the struck-through original. Preferential "79" shows 79 next to a struck-through
		// 99.
		if (tag.equals("course")) {
			originalPrice.setText(orderBean.getStandard_price());
			originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			// 判断显示优惠价格还是原始价格
			if (orderBean.getPreferential_price().equals("0")) {
				originalPrice.setVisibility(View.GONE);
				strStandardPrice = orderBean.getStandard_price();
			} else {
				originalPrice.setVisibility(View.VISIBLE);
				strStandardPrice = orderBean.getPreferential_price();
			}
			SpannableStringBuilder stylePrice = new SpannableStringBuilder(
					strStandardPrice);
			stylePrice.setSpan(new ForegroundColorSpan(ResourceUtils
					.getColor(R.color.pay_order_preferential_color)), 0,
					strStandardPrice.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nowPrice.setText(stylePrice);

		} else if (tag.equals("live")) {
			// 直播不显示原价
			originalPrice.setVisibility(View.INVISIBLE);
			strStandardPrice = orderBean.getStandard_price();
			SpannableStringBuilder stylePrice = new SpannableStringBuilder(
					strStandardPrice);
			stylePrice.setSpan(new ForegroundColorSpan(ResourceUtils
					.getColor(R.color.pay_order_preferential_color)), 0,
					strStandardPrice.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nowPrice.setText(stylePrice);
		}

		buyOrderBtn.setOnClickListener(this);

		if (tag.equals("course")) {
			ZXYApplication.imageLoader.displayImage(orderBean.getCover(),
					(ImageView) findViewById(R.id.logoImg),
					ImageLoaderHelper.configDisplay(R.drawable.default_course,
							R.drawable.default_course,
							R.drawable.default_course));
		} else if (tag.equals("live")) {
			ZXYApplication.imageLoader.displayImage(orderBean.getCover(),
					(ImageView) findViewById(R.id.logoImg),
					ImageLoaderHelper.configDisplay(R.drawable.default_live,
							R.drawable.default_live, R.drawable.default_live));
		}

		// The "%s" in the template is replaced with the account coins, and only the text after the
		// full-width colon is colored. If the template has no such colon, indexOf gives -1 and the
		// span starts at 0, coloring the whole string.
		strPrice = ResourceUtils.getString(R.string.person_mycount_count_balance).replace("%s", orderBean.getCoins());
		SpannableStringBuilder coins = new SpannableStringBuilder(strPrice);
		coins.setSpan(new ForegroundColorSpan(ResourceUtils
				.getColor(R.color.pay_order_preferential_color)), strPrice
				.indexOf("：") + 1, strPrice.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		coinsTxt.setText(coins);

		// 设置最终支付的价格
		if (orderBean.getPreferential_price().equals("0")) {
			strPrice = ResourceUtils.getString(R.string.person_mycount_realy_pay).replace("%s", orderBean.getStandard_price());
		} else {
			strPrice = ResourceUtils.getString(R.string.person_mycount_realy_pay).replace("%s", orderBean.getPreferential_price());
		}
		SpannableStringBuilder priceBuilder = new SpannableStringBuilder(
				strPrice);
		priceBuilder.setSpan(new ForegroundColorSpan(ResourceUtils
				.getColor(R.color.pay_order_preferential_color)), strPrice
				.indexOf("：") + 1, strPrice.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		priceTxt.setText(priceBuilder);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 判断是否显示继续购买操作
		if (!isShowContinueBuy && orderBean.getIs_vip().equals("1")) {
			isShowContinueBuy = true;
			showIdentifyBuy(orderBean);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.buyOrderBtn:
			// The checks below run in a fixed order, and each one returns early. A pay password
			// that has not been set is caught before the balance, so a user without one never
			// reaches the recharge popup.
			password = inputContent.getText().toString();
			if (StringUtils.isEmpty(password)) {
				ToastUtils.show(mContext,
						preStr(R.string.person_mycount_buy_paypassword_empty_hint));
				return;
			}
			// 判断用户是否设置了支付密码
			if (is_validatepass.equals("0")) {
				// 未设置
				InputMethodManagerUtils.hideSoftInput(mContext, backView);
				showSetPayPasswordPopup();
				return;
			}

			// 判断账户余额是否足够支付 如果足够则支付否则充值或者购vip也可
			double dCoins = Double.parseDouble(orderBean.getCoins());
			double dPrice;
			if (orderBean.getPreferential_price().equals("0")) {
				dPrice = Double.parseDouble(orderBean.getStandard_price());
			} else {
				dPrice = Double.parseDouble(orderBean.getPreferential_price());
			}
			if (dCoins < dPrice) {
				// 余额不足
				InputMethodManagerUtils.hideSoftInput(mContext, backView);
				showGotoVipOrBlancePopup();
				return;
			}

			// 判断网络是否畅通
			if (PhoneUtils.isNetworkOk(mContext)) {
				InputMethodManagerUtils.hideSoftInput(mContext, backView);
				// 请求购买订单数据
				requestBuyOrder(orderBean.getOrder_no(), password);
			} else {
				ToastUtils.show(mContext,
						preStr(R.string.common_network_wrong));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * buy order
	 */
	private void requestBuyOrder(String order_no, String password) {
		// Both endpoints take the same parameters. For any tag other than course or live, nothing
		// is sent and no reply ever reaches buyOrderHandler.
		if (tag.equals("course")) {
			RequestTask.task(RequestTask.getUrl("course/buyCourseSubmit"),
					RequestParams.getBuyCourse(order_no, password),
					buyOrderHandler);
		} else if (tag.equals("live")) {
			RequestTask.task(RequestTask.getUrl("gensee/buyGenseeSubmit"),
					RequestParams.getBuyCourse(order_no, password),
					buyOrderHandler);
		}
	}


	/**
	 * 设置支付密码弹框
	 */
	private void showSetPayPasswordPopup() {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(this, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(
				ResourceUtils.getString(R.string.person_mycount_buy_paypassword_nofit_hint));
		popupWindow.getLeftBtn().setText(
				ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.person_mycount_buy_paypassword_yanzheng_hint));
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Checks the network before dismissing, so the popup stays open for a retry when offline.
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.common_network_wrong));
				} else {
					popupWindow.dismiss();
					// The account reply comes back in onSuccess under callback tag 1.
					requestMyCount();// 请求网络确定用户是否验证了邮箱或者绑定了手机
				}
			}
		});
	}

	/**
	 * 显示余额不足,充值或者购vip
	 */
	private void showGotoVipOrBlancePopup() {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(this, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText("账户余额不足,请先充值或购买VIP");
		popupWindow.getLeftBtn().setText(
				ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		popupWindow.getRightBtn().setText("充值");
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.common_network_wrong));
				} else {
					popupWindow.dismiss();
					// This local Intent shadows the field. The coins and tag are passed so the
					// recharge screen can show the current balance for this kind of order.
					Intent intent = new Intent(mContext,
							PayChooseActivity.class);// 去充值中心
					intent.putExtra("tag", tag);
					intent.putExtra("coins", orderBean.getCoins());
					ActivityUtils.startActivity(mContext, intent);
				}
			}
		});
	}

	/**
	 * 请求个人账户信息
	 */
	private void requestMyCount() {
		// Callback tag 1 is the only case onSuccess handles.
		requestHandler.sendRequest(
				RequestTask.getUrl("account/accountSettings"),
				PayRequestParams.accountSettings(),
				MapParamsUtils.callbackTag(1));
	}

	// 简便方式 处理 uiHandler
	private Handler buyOrderHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message paramMessage) {
			// For what 3, obj is the reply text as a String. For what 7, obj is a BaseJson whose
			// message is shown. Every path, including unknown codes, returns true.
			switch (paramMessage.what) {
			case 3:
				if (StringUtils.isEmpty((String) paramMessage.obj)) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.request_unknown_error));
				} else {
					try {
						// 获取购买订单结果
						if (parseBuyOrder((String) paramMessage.obj).equals(
								"1")) {
							Intent intent = new Intent(mContext,
									PayOrderPayResultActivity.class);
							// The result screen receives the same order number, charged price, tag
							// and consume flag. This screen finishes right after starting it, so
							// Back does not return to a paid order.
							intent.putExtra("order_no", orderBean.getOrder_no());
							// 获取支付的价格
							if (orderBean.getPreferential_price().equals("0")) {
								intent.putExtra("price",
										orderBean.getStandard_price());
							} else {
								intent.putExtra("price",
										orderBean.getPreferential_price());
							}
							intent.putExtra("tag", tag);
							intent.putExtra("isConsumTo", isConsumTo);
							ActivityUtils.startActivity(mContext, intent);
							ActivityUtils.finishActivity(mContext);
						} else {
							String jsonData = parseErrMessage((String) paramMessage.obj);
							ToastUtils.show(mContext, jsonData);
						}
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils
								.show(mContext,
										ResourceUtils
												.getString(R.string.person_mycount_buy_order_fail_hint));
					}
				}
				return true;
			case 4:
				ToastUtils.show(
						mContext,
						ResourceUtils
								.getString(R.string.person_mycount_buy_order_fail_hint));
				return true;

			case 7:
				BaseJson baseJson = (BaseJson) paramMessage.obj;
				ToastUtils.show(mContext, baseJson.getMsg());
				return true;
			}
			return true;
		}
	});

	/**
	 * 解析购买订单
	 */
	public String parseBuyOrder(String jsonData) {
		// The "0" default is returned whenever the text isn't a JSON object or has no "status"
		// key; the caller treats it as failure.
		String strResult = "0";
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			strResult = jsonObject.getString("status");
		} catch (Exception e) {

		}
		return strResult;
	}

	/**
	 * 解析错误提示
	 */
	public String parseErrMessage(String jsonData) {
		// Returns the reply's "message" value, or "0" if it cannot be read.
		String strResult = "0";
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			strResult = jsonObject.getString("message");
		} catch (Exception e) {

		}
		return strResult;
	}

	@Override
	public int getLayout() {
		if (tag.equals("course")) {
			return R.layout.pay_activity_order;
		} else if (tag.equals("live")) {
			return R.layout.pay_activity_order2;
		}
		// Only course and live have layouts; any other tag falls through to 0.
		return 0;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		// This local tag is the request callback tag from the map and hides the field of the same
		// name.
		int tag;
		if (MapUtils.isEmpty(map)) {
			return;
		}
		tag = MapParamsUtils.getTag(map);
		switch (tag) {
		case 1:
			MyAccountBean accountBean = new MyAccountBean();
			accountBean.setEmail(JsonUtils.getKeyResult(result, "email"));
			accountBean.setIs_validatepass(JsonUtils.getKeyResult(result,
					"is_validatepass"));
			accountBean.setActive_flag(JsonUtils.getKeyResult(result,
					"active_flag"));
			accountBean.setMobile(JsonUtils.getKeyResult(result, "mobile"));
			// A bound mobile number sends the user to UpdatePhoneOneAcitvity, and otherwise to
			// ValidatePayOneAcitvity. Both receive the parsed account bean and tag 5.
			if (!StringUtils.isEmpty(accountBean.getMobile())) {
				Map<String, Object> params = new HashMap<>();
				params.put("serializeEntity", accountBean);
				params.put("tag", 5);
				ActivityUtils.startActivity(this,
						UpdatePhoneOneAcitvity.class, params);
			} else {
				Map<String, Object> params = new HashMap<>();
				params.put("serializeEntity", accountBean);
				params.put("tag", 5);
				ActivityUtils
						.startActivity(this, ValidatePayOneAcitvity.class, params);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		is_validatepass = null;
	}

	/**
	 * 显示身份识别继续购买弹框
	 */
	private void showIdentifyBuy(final CourseOrderBean orderBean) {
		// Starts as true, so closing the popup by any means other than the confirm button finishes
		// this screen.
		isFinishActivity = true;
		final CenterPopupWindow popupWindow = new CenterPopupWindow(this, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(
				ResourceUtils
						.getString(R.string.person_mycount_balance_identify_hint));
		popupWindow.getLeftBtn().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_sure_txt));
		popupWindow.getRightBtn().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_cancle_txt));
		popupWindow.setContentLines(3);
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm clears the flag before dismissing, so the dismiss callback keeps the
				// screen open and the soft keyboard is toggled for password entry.
				isFinishActivity = false;
				popupWindow.dismiss();
				InputMethodManagerUtils.toggleSoftInput(mContext);
				//输入密码操作
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isFinishActivity = true;
				popupWindow.dismiss();
			}
		});
		// The dismiss callback reads isFinishActivity at the moment of dismissal, so each button
		// sets the flag before it calls dismiss.
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {
				if (isFinishActivity) {
					ActivityUtils.finishActivity(mContext);
				}
			}
		});
	}
}
