/*
 * Runs the recharge screen, where the user either picks a preset amount (10, 30 or 100) or types a
 * custom one, accepts the terms, and pays through Alipay or WeChat. The static blanceRuleBeans
 * list must be filled before initEvent runs, because it drives both the bonus-rule list and the
 * coin total shown for each amount. Both amounts live only as text: the preset listeners and the
 * text watcher write them into vipBalanceTxt and huodeXueBiTxt, and the submit handler parses them
 * back out after the full-width colon. The isChooseDefault flag keeps the preset buttons and the
 * text watcher from undoing each other.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.wxapi.WXPayEntryActivity;
import com.zalbetro.mlds.business.pay.alipay.AliPayController;
import com.zalbetro.mlds.business.pay.bean.BlanceRuleBean;
import com.zalbetro.mlds.business.pay.controller.WXPayController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.DisplayUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 充值
 */
public class PayChooseRechargeActivity  extends SimpleActivity {

	private View backImage;
	private TextView titleTxt;
	private TextView accountTxt;
	private TextView vipBalanceTxt;
	private Button submitOrderBtn;
	private CheckBox agreeRules;
	private RadioGroup payBalanceRG;
	private RadioGroup payThirdRG;
	private EditText otherEdt;
	private TextView agreeRulesTxt;
	private TextView huodeXueBiTxt;
	private TextView labRules;
	private LinearLayout rechargeRulesLayout;

	/**
	 * Coin total cut from huodeXueBiTxt at submit time and passed unchanged to whichever payment
	 * controller is chosen.
	 */
	private String amounts;
	/**
	 * Taken from the "tag" intent extra and forwarded only on the WeChat recharge request.
	 */
	private String tag="";

	/**
	 * Bonus rules shared statically and read by initEvent and setHuodeXueBi; when null or empty,
	 * the rules label is hidden and amounts get no bonus.
	 */
	public static List<BlanceRuleBean> blanceRuleBeans;
	private int editPadding;
	private WXPayController controller;
	private AliPayController apyController;
	/**
	 * Set by setDefalutPay just before it empties the custom field, so the watcher can tell that
	 * clear apart from the user erasing text.
	 */
	private boolean isChooseDefault=false;

	@Override
	protected void initView() {
		titleTxt=(TextView) findViewById(R.id.common_activity_title_textview);
		backImage=findViewById(R.id.common_activity_backImage);
		accountTxt=(TextView) findViewById(R.id.accountTxt);
		vipBalanceTxt=(TextView) findViewById(R.id.vipBalanceTxt);
		submitOrderBtn=(Button) findViewById(R.id.submitOrderBtn);

		agreeRules=(CheckBox) findViewById(R.id.agreeRules);
		payBalanceRG=(RadioGroup) findViewById(R.id.payBalanceRG);
		payThirdRG=(RadioGroup) findViewById(R.id.payThirdRG);
		agreeRulesTxt=(TextView) findViewById(R.id.agreeRulesTxt);
		rechargeRulesLayout=(LinearLayout) findViewById(R.id.rechargeRulesLayout);
		otherEdt=(EditText) findViewById(R.id.otherEdt);
		huodeXueBiTxt=(TextView) findViewById(R.id.huodeXueBiTxt);
		labRules=(TextView) findViewById(R.id.labRules);
	}

	@Override
	protected void initEvent() {
		controller=new WXPayController(this);
		apyController= new AliPayController(this);
		Intent intent=getIntent();
		editPadding=DisplayUtils.dip2px(mContext, 10);

		tag=intent.getStringExtra("tag");
		titleTxt.setText(preStr(R.string.person_mycount_recharge_title));
		// Clicking the first child of the third-party group selects a payment method by default,
		// so submit has a checked id to switch on.
		payThirdRG.getChildAt(0).performClick();

		backImage.setOnClickListener(this);
		UserBean userBean=DataSupport.findLast(UserBean.class);
		// The account shown is the last UserBean stored in LitePal, put in place of "%s" in the
		// template.
		accountTxt.setText(preStr(R.string.person_mycount_choose_current_account).replace("%s", userBean.getLogin_name()));

		String money=preStr(R.string.person_mycount_realy_pay2).replace("%s", "0");
		SpannableString spStr=new SpannableString(money);
		// Only the text after the full-width colon is coloured; if the template has no colon,
		// indexOf gives -1 and the span starts at 0, colouring the whole string.
		spStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), money.indexOf("：")+1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vipBalanceTxt.setText(spStr);
		submitOrderBtn.setOnClickListener(this);
		agreeRules.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					submitOrderBtn.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
					submitOrderBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_btn_bg));
				}else{
					submitOrderBtn.setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
					submitOrderBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
				}
				submitOrderBtn.setEnabled(isChecked);
			}
		});
		// Submit starts disabled, and the agree-box listener above is the only thing in this class
		// that enables it.
		submitOrderBtn.setEnabled(false);

		String rulesStr=agreeRulesTxt.getText().toString();
		SpannableString style=new SpannableString(rulesStr);
		// The clickable span covers just the text between 《 and 》, brackets excluded, and opens
		// the local terms page in PayViPInfoActivity.
		style.setSpan(new ClickableSpan(){
			
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(ResourceUtils.getColor(R.color.tab_menu_pre_color2));
				ds.setUnderlineText(false); //去掉下划线
			}

			@Override
			public void onClick(View widget) {
				Intent intent=new Intent(mContext, PayViPInfoActivity.class);
				intent.putExtra("title", "用户充值特别提示");
				intent.putExtra("url", "file:///android_asset/VIPViewController.html");
				ActivityUtils.startActivity(mContext, intent);
			}
		}, rulesStr.indexOf("《")+1, rulesStr.indexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeRulesTxt.setText(style);
		//设置样式后需要调用一次设置点击事件，否则事件无效
		agreeRulesTxt.setMovementMethod(LinkMovementMethod.getInstance());

		//设置学币默认值
		String xueBi=preStr(R.string.person_mycount_choose_recharge_huode).replace("%s", "0");
		SpannableString style2=new SpannableString(xueBi);
		style2.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_vip_service_color)), xueBi.indexOf("：")+1, xueBi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		huodeXueBiTxt.setText(style2);
		
		//填充规则
		int pading=DisplayUtils.dip2px(mContext, 15);
		if(ListUtils.isEmpty(blanceRuleBeans)){
			labRules.setVisibility(View.GONE);
		}else{
			labRules.setVisibility(View.VISIBLE);
			int i=0;
			for(final BlanceRuleBean ruleBean: blanceRuleBeans){
				final TextView tv=new TextView(mContext);
				tv.setSingleLine();
				tv.setPadding(pading, 0, pading, 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tv.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				// Each rule is numbered from 1, for example "1:充值10-50元，赠送比例：5%".
				final String strContent=((i+1)+":充值"+ruleBean.getStart_money()+"-"+ruleBean.getEnd_money()+"元，赠送比例："+ruleBean.getPolicy_percent()+"%");
				tv.setText(strContent);
				// With three or more rules, the first two are shown, the third becomes a "查看更多》"
				// link and the rest are hidden. For five rules, indices 0 and 1 are visible, 2 is
				// the link, and 3 and 4 are GONE until the link is clicked.
				if(blanceRuleBeans.size()>=3){
					if(i>=2){
						if(i==2){
							tv.setVisibility(View.VISIBLE);
							tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							tv.setGravity(Gravity.RIGHT);
							tv.setText("查看更多》");
							tv.setTextColor(ResourceUtils.getColor(R.color.tab_menu_pre_color2));
							tv.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The listener is removed before the link turns back into its
									// own rule text, so later taps do nothing; every child of the
									// layout is then made visible.
									tv.setOnClickListener(null);
									tv.setText(strContent);
									tv.setGravity(Gravity.LEFT);
									tv.setTextColor(ResourceUtils.getColor(R.color.brief_color));
									tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
									for(int j=0; j<rechargeRulesLayout.getChildCount();j++){
										rechargeRulesLayout.getChildAt(j).setVisibility(View.VISIBLE);
									}
								}
							});
						}else{
							tv.setVisibility(View.GONE);
						}
					}else{
						tv.setVisibility(View.VISIBLE);
					}
				}else{
					tv.setVisibility(View.VISIBLE);
				}
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(params);
				rechargeRulesLayout.addView(tv,params);
				i++;
			}
		}
		otherEdt.addTextChangedListener(new DoubleTextWatcher());
		((RadioButton)findViewById(R.id.onePaybalance)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Each preset acts only on being checked, not unchecked, so clearCheck in the
					// watcher does not fire a recalculation.
					setDefalutPay(10);
				}
			}
		});
		((RadioButton)findViewById(R.id.twoPaybalance)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					setDefalutPay(30);
				}
			}
		});
		((RadioButton)findViewById(R.id.threePaybalance)).setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					setDefalutPay(100);
				}
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void setDefalutPay(int num){
		// The flag must be set before setText(""), because that clear runs afterTextChanged at
		// once. Seeing empty text with the flag set, the watcher returns early instead of clearing
		// the radio group and unchecking the preset just chosen.
		isChooseDefault=true;
		otherEdt.setText("");
		otherEdt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.pay_nochoose_bg));
		otherEdt.setPadding(editPadding, editPadding, editPadding, editPadding);
		// setHuodeXueBi writes plain text, so the result is read back and given its colour span
		// afterwards.
		setHuodeXueBi(num);

		String xueBi=huodeXueBiTxt.getText().toString();
		SpannableStringBuilder style2=new SpannableStringBuilder(xueBi);
		style2.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_vip_service_color)), xueBi.indexOf("：")+1, xueBi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		huodeXueBiTxt.setText(style2);

		String money=preStr(R.string.person_mycount_realy_pay2).replace("%s", num+"");
		SpannableStringBuilder style=new SpannableStringBuilder(money);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), money.indexOf("：")+1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vipBalanceTxt.setText(style);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.submitOrderBtn:
			// The payable amount is taken from the label: the number between the colon and the
			// final character. It is scaled by 100 and rounded, so "X：30Y" gives 3000 and 12.5
			// gives 1250.
			String finalMoney=vipBalanceTxt.getText().toString();
			int finalNomney=0;
			try {
				finalNomney=(int) Math.round(Double.parseDouble(finalMoney.substring(finalMoney.indexOf("：")+1, finalMoney.length()-1))*100);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// A parse failure leaves finalNomney at 0, so an unparsable label is reported the same
			// way as an amount of zero.
			if(finalNomney==0){
				ToastUtils.show(mContext, preStr(R.string.person_mycount_balance_money_empty_hint));
				return;
			}
			String huodeMoney=huodeXueBiTxt.getText().toString();
			// Unlike the payable amount, the coin text is taken from the colon to the very end,
			// with no trailing character dropped.
			amounts=huodeMoney.substring(huodeMoney.indexOf("：")+1, huodeMoney.length());
			// If no third-party button is checked, nothing is sent; WeChat is requested only when
			// its app is installed and supported.
			switch(payThirdRG.getCheckedRadioButtonId()){
				case R.id.onePayThird: //支付宝
					apyController.aliPayRechargeOrders(finalNomney+"", amounts, "");
					break;
				case R.id.twoPayThird: //微信
					if(controller.isWXAppInstalledAndSupported())
					controller.requestRecharge(finalNomney+"", amounts, "",tag);
					break;
			}
			break;
		default :
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The static success flag on WXPayEntryActivity is reset before requestWXCallBack runs, so
		// one payment result triggers the callback on a single resume only.
		if(WXPayEntryActivity.isSuccess){
			WXPayEntryActivity.isSuccess=false;
			controller.requestWXCallBack();
		}
	}
	
	/**
	 * Handles the custom-amount field: it clears any preset, caps the value, and rewrites both the
	 * payable label and the coin label.
	 */
	private class DoubleTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text while a preset is chosen comes from setDefalutPay clearing the field, so
			// the preset selection and labels are left alone.
			if(StringUtils.isEmpty(s.toString())&&isChooseDefault){return;}
			isChooseDefault=false;
			// Typing a custom amount unchecks every preset button.
			payBalanceRG.clearCheck();

			if(StringUtils.isEmpty(s.toString())){
				otherEdt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.pay_nochoose_bg));
			}else{
				otherEdt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.pay_choose_bg));
			}
			otherEdt.setPadding(editPadding, editPadding, editPadding, editPadding);
			try{
				Double money=Double.parseDouble(s.toString());
				// Going over 1500 removes the last character typed, so "1501" becomes "150".
				// Editing s here makes afterTextChanged run again with the shorter text.
				// Non-numeric text such as "." fails to parse and is allowed through.
				if(money>1500){
					s.delete(s.length()-1, s.length());
					ToastUtils.show(mContext, "充值金额不能大于1500");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Any text starting with 0 is cleared completely, so "0.5" becomes empty and the
			// labels fall back to 0.
			if(s.toString().startsWith("0")){
				s.delete(0, s.length());
			}
			String money=null;
			if(StringUtils.isEmpty(s.toString())){
				money=preStr(R.string.person_mycount_realy_pay2).replace("%s", "0");
			}else{
				money=preStr(R.string.person_mycount_realy_pay2).replace("%s", s.toString());
			}

			SpannableStringBuilder style=new SpannableStringBuilder(money);
			style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_preferential_color)), money.indexOf("：")+1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vipBalanceTxt.setText(style);

			if(!StringUtils.isEmpty(s.toString())){
				try{
					// The cast drops the fraction before the bonus is worked out, so 12.9 yuan is
					// rated as 12.
					setHuodeXueBi((int) Double.parseDouble(s.toString()));
				}catch(NumberFormatException e){
					huodeXueBiTxt.setText(preStr(R.string.person_mycount_choose_recharge_huode).replace("%s", "0"));
				}
			}else{
				huodeXueBiTxt.setText(preStr(R.string.person_mycount_choose_recharge_huode).replace("%s", "0"));
			}

			String xueBi=huodeXueBiTxt.getText().toString();
			SpannableStringBuilder style2=new SpannableStringBuilder(xueBi);
			style2.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.pay_order_vip_service_color)), xueBi.indexOf("：")+1, xueBi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			huodeXueBiTxt.setText(style2);
		}
		
	}

	@Override
	public int getLayout() {
		return R.layout.pay_activity_choose_recharge;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
	
	/**
	 * Takes the first rule with start <= num < end + 1, which includes end for whole numbers, and
	 * adds num * percent / 100, truncated. For a rule 10-50 at 5%, num 30 gives 30 + 1.5 = 31.5,
	 * shown as 31. If no rule matches, or the list is null, or a field fails to parse before any
	 * match, num is shown unchanged.
	 */
	private void setHuodeXueBi(int num){
		try {
			for(int i=0;i<blanceRuleBeans.size();i++){
				BlanceRuleBean ruleBean=blanceRuleBeans.get(i);
				double start=Double.parseDouble(ruleBean.getStart_money());
				double end=Double.parseDouble(ruleBean.getEnd_money());
				double perc=Double.parseDouble(ruleBean.getPolicy_percent());
				if(num>=start&&num<(end+1)){
					num=(int) (num+(num*perc/100));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		huodeXueBiTxt.setText(preStr(R.string.person_mycount_choose_recharge_huode).replace("%s", num+""));
	}
}
