/*
 * Shows the VIP purchase screen: it builds one checkable price button per entry in the static rule
 * list, laid out three per row. It tracks the chosen period, amount and rule id, and gates the
 * submit button on the agreement checkbox. On submit it starts either an Alipay or a WeChat order.
 * initEvent must run after initView, because it uses the views that initView looks up. When the
 * screen resumes after a WeChat payment that set a shared success flag, it asks the WeChat
 * controller to confirm the payment.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.wxapi.WXPayEntryActivity;
import com.zalbetro.mlds.business.pay.alipay.AliPayController;
import com.zalbetro.mlds.business.pay.bean.VipRuleBean;
import com.zalbetro.mlds.business.pay.controller.WXPayController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.radiogroup.MultiRadioGroup;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.DisplayUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户充值(选择开通时长)
 * 
 */
public class PayChooseVIPActivity extends SimpleActivity {
	/** 微信支付 */
	public static int WX_PAY = 0;
	/** 支付宝支付 */
	public static int ZHIFUBAO_PAY = 1;

	private WXPayController controller;
	private TextView titleTxt;
	private View backImage;

	/**
	 * Read from the launching Intent's "tag" extra and passed unchanged to the WeChat order
	 * request.
	 */
	private String tag = "";

	private Button submitOrderBtn;

	/** 是否同意协议 */
	private CheckBox agreeRules;

	private MultiRadioGroup payBalanceRG;
	private RadioGroup payThirdRG;
	/**
	 * Amount sent to the payment controllers: the selected price multiplied by 100, kept as a
	 * string.
	 */
	private String moneys;

	private TextView accountTxt;
	private TextView vipBalanceTxt;

	/** 开通VIP的时长 */
	private String vipTime;

	/** 现有支付的行数 */
	private int vipRulesLineNumbers;

	/** vip和金额规则的Id */
	private String payVipRulesId;

	/** 协议文字 */
	private TextView agreeRulesTxt;

	/** vip和金额规则列表 */
	public static List<VipRuleBean> vipRuleBeans;
	/**
	 * Built in initEvent and used when Alipay is the selected option on submit.
	 */
	private AliPayController aliPayController;

	@Override
	protected void initView() {
		titleTxt = (TextView) findViewById(R.id.common_activity_title_textview);
		backImage = findViewById(R.id.common_activity_backImage);
		accountTxt = (TextView) findViewById(R.id.accountTxt);
		vipBalanceTxt = (TextView) findViewById(R.id.vipBalanceTxt);
		submitOrderBtn = (Button) findViewById(R.id.submitOrderBtn);
		agreeRules = (CheckBox) findViewById(R.id.agreeRules);
		payBalanceRG = (MultiRadioGroup) findViewById(R.id.payBalanceRG);
		payThirdRG = (RadioGroup) findViewById(R.id.payThirdRG);
		agreeRulesTxt = (TextView) findViewById(R.id.agreeRulesTxt);
	}

	@Override
	protected void initEvent() {
		controller = new WXPayController(this);
		aliPayController = new AliPayController(this);

		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");

		titleTxt.setText(preStr(R.string.person_mycount_vip_title));

		// Shows a price of 0 until a rule is selected. The colour span runs from just after the
		// full-width colon to the end; with no colon, indexOf gives -1 and the whole string is
		// coloured.
		String strRealy = preStr(R.string.person_mycount_realy_pay2).replace(
				"%s", "0");
		SpannableString style = new SpannableString(strRealy);
		style.setSpan(new ForegroundColorSpan(ResourceUtils
				.getColor(R.color.pay_order_preferential_color)), strRealy
				.indexOf("：") + 1, strRealy.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vipBalanceTxt.setText(style);

		// vipRuleBeans is static and must be assigned before this screen starts, since it is read
		// here without a check.
		int vipRuleCounts = vipRuleBeans.size();
		if (vipRuleCounts > 0) {
			// Rounds up to whole rows of three, for example 7 rules give 7 / 3 + 1 = 3 rows.
			vipRulesLineNumbers = vipRuleCounts % 3 == 0 ? vipRuleCounts / 3
					: vipRuleCounts / 3 + 1;

			final int leftRightMargin = DisplayUtils.dip2px(mContext, 3f);
			final int topBottonMargin = DisplayUtils.dip2px(mContext, 5f);
			final int padding = DisplayUtils.dip2px(mContext, 10);

			int location = 0;
			for (int i = 0; i < vipRulesLineNumbers; i++) {
				LinearLayout linearLayout = new LinearLayout(mContext);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setWeightSum(3);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				// Number of buttons in the last row when the count is not a multiple of three, for
				// example 7 % 3 = 1; otherwise 3.
				int maxNums = i == vipRulesLineNumbers - 1
						&& vipRuleCounts % 3 != 0 ? vipRuleCounts % 3 : 3;
				for (int j = 0; j < 3; j++) {
					// Stops adding buttons once every rule has been placed, so a partial last row
					// just has fewer children.
					if (vipRuleBeans.size() >= location + 1) {
						final VipRuleBean ruleBean = vipRuleBeans
								.get(location++);
						RadioButton radioButton = new RadioButton(mContext);

						if (i == vipRulesLineNumbers - 1 && maxNums < 3
								&& j >= maxNums) {
							radioButton.setVisibility(View.INVISIBLE);
						} else {
							radioButton.setText(ruleBean.getPrice() + "元/"
									+ ruleBean.getPeriod() + "个月");
						}

						radioButton.setTextAppearance(mContext,
								R.style.pay_choose_new_bg);
						radioButton
								.setBackgroundDrawable(ResourceUtils
										.getDrawable(R.drawable.pay_select_choose_bg));
						radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
						radioButton.setPadding(padding, padding, padding,
								padding);
						radioButton.setSingleLine();
						radioButton.setButtonDrawable(getResources()
								.getDrawable(android.R.color.transparent));

						// Zero width with weight 1 inside a weightSum of 3 makes each button
						// exactly one third of the row.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
						layoutParams.setMargins(leftRightMargin,
								topBottonMargin, leftRightMargin,
								topBottonMargin);

						radioButton.setLayoutParams(layoutParams);

						// Selecting a button refreshes the displayed price and records the period,
						// amount and rule id that onClick later submits.
						radioButton
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										if (isChecked) {
											String strRealy = preStr(
													R.string.person_mycount_realy_pay2)
													.replace(
															"%s",
															ruleBean.getPrice()
																	+ "");
											SpannableString style = new SpannableString(
													strRealy);
											style.setSpan(
													new ForegroundColorSpan(
															ResourceUtils
																	.getColor(R.color.pay_order_preferential_color)),
													strRealy.indexOf("：") + 1,
													strRealy.length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

											vipBalanceTxt.setText(style);

											vipTime = ruleBean.getPeriod();
											// The price must parse as an integer, or this throws;
											// for example "30" becomes "3000".
											moneys = String
													.valueOf(Integer
															.valueOf(ruleBean
																	.getPrice()) * 100);
											payVipRulesId = ruleBean.getMy_id();
										}
									}
								});

						// location was already incremented, so location - 1 is this button's rule.
						// The listener is attached first so that this click also fills vipTime,
						// moneys and payVipRulesId.
						if (vipRuleBeans.get(location - 1).getDefault_flag()
								.equals("1")) {
							radioButton.performClick();
						}

						linearLayout.addView(radioButton);
					}
				}

				payBalanceRG.addView(linearLayout);
			}
		}

		// Preselects the first payment option, so a method is chosen before submit.
		payThirdRG.getChildAt(0).performClick();

		backImage.setOnClickListener(this);
		// Uses the most recently stored user row from the LitePal database; userBean must not be
		// null here.
		UserBean userBean = DataSupport.findLast(UserBean.class);
		accountTxt.setText(preStr(R.string.person_mycount_choose_current_account)
				.replace("%s", userBean.getLogin_name()));

		submitOrderBtn.setOnClickListener(this);

		// Submit is only enabled and styled as active while the agreement box is checked.
		agreeRules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					submitOrderBtn.setTextColor(ResourceUtils
							.getColor(com.gensee.rtmpresourcelib.R.color.white));
					submitOrderBtn.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.common_btn_bg));
				} else {
					submitOrderBtn.setTextColor(ResourceUtils
							.getColor(R.color.common_brief_color));
					submitOrderBtn.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.public_btn_n_gray));
				}
				submitOrderBtn.setEnabled(isChecked);
			}
		});
		// Starts disabled until the checkbox reports a checked change.
		submitOrderBtn.setEnabled(false);

		String strAgreeRulles = agreeRulesTxt.getText().toString();
		SpannableString style1 = new SpannableString(strAgreeRulles);

		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(ResourceUtils.getColor(R.color.tab_menu_pre_color2));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(mContext, PayViPInfoActivity.class);
				intent.putExtra("title", "用户充值特别提示");
				intent.putExtra("url", "file:///android_asset/VIPViewController.html");
				ActivityUtils.startActivity(mContext, intent);
			}
		};
		// Makes only the text between 《 and 》 clickable, brackets excluded.
		style1.setSpan(clickableSpan, strAgreeRulles.indexOf("《") + 1,
				strAgreeRulles.indexOf("》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		agreeRulesTxt.setText(style1);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		agreeRulesTxt.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回调，检验是否交易成功（仅用于微信支付）
		if (WXPayEntryActivity.isSuccess) {
			WXPayEntryActivity.isSuccess = false;
			controller.requestWXCallBack();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.submitOrderBtn:
			// vipTime is only set by a rule button's listener, so it stays empty until a period is
			// picked.
			if (vipTime != null && !"".equalsIgnoreCase(vipTime)) {
				switch (payThirdRG.getCheckedRadioButtonId()) {
				case R.id.onePayThird:
					// 支付宝支付
					aliPayController.aliPayVipOrders(payVipRulesId, vipTime,
							moneys, "");
					break;
				case R.id.twoPayThird:// 微信支付
					// The WeChat order is only requested when the controller reports the app as
					// installed and supported; otherwise nothing happens here.
					if (controller.isWXAppInstalledAndSupported()) {
						controller.requestChooseVIP(vipTime, moneys,
								payVipRulesId, "", tag);
					}
					break;
				default:
					break;
				}
			} else {
				ToastUtils.show(this, "请选择开通VIP时长");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.pay_activity_choose_vip;
	}

	@Override
	public SimpleControllerImpl getController() {
		// Returns null, since this screen drives its own controllers directly.
		return null;
	}
}
