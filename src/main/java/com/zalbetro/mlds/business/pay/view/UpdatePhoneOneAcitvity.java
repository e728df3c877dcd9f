/*
 * Drives the first step of changing the phone number or pay password: it shows the account's
 * current mobile masked, asks for an SMS code for that number and verifies the code the user
 * types. onClick sends one of two requests, each marked with a callback tag (6 to send the code, 2
 * to verify it), and onSuccess branches on that tag. The inherited tag field is separate from the
 * callback tag and picks the code type, the screen title and the next screen. An SMS receiver
 * registered in initView and released in onDestroy can fill the code box through setCodeValue.
 */
package com.zalbetro.mlds.business.pay.view;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.SMSBroadcastReceiver;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.PayRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机一
 */
public class UpdatePhoneOneAcitvity extends BaseUserAccountAcitvity implements
		View.OnClickListener, SMSBroadcastReceiver.SMSInteraction {
	/**
	 * Shows the current mobile masked; it is a TextView, so the number is only shown and cannot be
	 * typed.
	 */
	private TextView et_new_phone;
	private EditText validate_code;
	private Button get_validate_code;
	private TextView tv_one;
	private TextView tv_two;
	private Button nextBtn;
	private SMSBroadcastReceiver smsReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated into the inherited baseView before super.onCreate and then set as
		// content; initView runs last so every findViewById searches this layout.
		baseView = InflaterUtils.inflater(this, R.layout.user_acitivity_update_phone_one);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initView();
	}

	private void initView() {
		// 验证码
		validate_code = (EditText) findViewById(R.id.validate_code);
		// 手机号
		et_new_phone = (TextView) findViewById(R.id.et_new_phone);
		get_validate_code = (Button) findViewById(R.id.get_validate_code);
		// Concatenating with "" turns a null mobile into the text "null" instead of throwing.
		et_new_phone.setText(StringUtils.hideMobileNo(myAccountBean.getMobile() + ""));
		
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		get_validate_code.setOnClickListener(this);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_one.setVisibility(View.GONE);
		tv_two.setVisibility(View.GONE);
		
		regSMSReceiver();
	}

	private void regSMSReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Maximum priority ranks this receiver ahead of lower-priority receivers of the ordered
		// SMS broadcast.
		iFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SMSBroadcastReceiver();
		registerReceiver(smsReceiver, iFilter);
		// The receiver passes codes it reads back to this activity through setCodeValue.
		smsReceiver.setSMSInteractionListener(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initView; without it the receiver would outlive the
		// destroyed activity.
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
	
	@Override
	public void setCodeValue(String code) {
		// Empty codes are skipped so an SMS without a code does not wipe what the user typed; the
		// null check covers a call before initView has found the field.
		if (validate_code != null && !StringUtils.isEmpty(code)) {
			validate_code.setText(code);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_validate_code:
			if(phoneNoDecide(this, (myAccountBean.getMobile()+""))){
				String type = "modifyPhone";
				// The code type follows the flow: tag 3 or 4 sends "modifyPayPwd", and any other
				// tag, e.g. 2, sends "modifyPhone". The nextBtn branch repeats the same choice so
				// both requests name the same type.
				if(tag == 3 || tag == 4) {
					type = "modifyPayPwd";
				}
				requestHandler.sendRequest(RequestTask.getUrl("account/getSIMVCodeOfAccount"),
						PayRequestParams.getSIMVCodeOfAccount((myAccountBean.getMobile()+""), type), MapParamsUtils.callbackTag(6));
			}
			break;
		case R.id.nextBtn:
			if(phoneNoDecide(this, (myAccountBean.getMobile()+"") )){
				// An empty code is stopped here with a toast, and no request is sent.
				if (StringUtils.isEmpty(validate_code.getText().toString())) {
					ToastUtils.show(this, "验证码不能为空");
				} else {
					String type = "modifyPhone";
					if(tag == 3 || tag == 4) {
						type = "modifyPayPwd";
					}
					requestHandler.sendRequest(RequestTask.getUrl("account/verifySIMVcodeOfAccount"),
							PayRequestParams.verifySIMVcodeOfAccount((myAccountBean.getMobile()+""), type, validate_code.getText().toString()), MapParamsUtils.callbackTag(2));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(Map<String, Object> params, String strResult) {
		if (!MapUtils.isEmpty(params)) {
			// This local tag is the callback tag set when the request was sent; this.tag still
			// holds the flow mode used below.
			int tag = MapParamsUtils.getTag(params);
			String result;
			switch (tag) {
			case 2:
				result = JsonUtils.getKeyResult(strResult, "result");
				if (StringUtils.isEquals(result, "1")) {
					// Tag 2 (phone change) goes on to ValidatePhoneAcitvity to enter the new
					// number; every other tag goes to UpdatePayAcitvity. Both receive the account
					// bean and the flow tag.
					if (this.tag != 2) {
						Map<String, Object> tags = new HashMap<String, Object>();
						tags.put("serializeEntity", myAccountBean);
						tags.put("tag", this.tag);
						
						ActivityUtils.startActivity(this, UpdatePayAcitvity.class, tags);
					} else {
						Map<String, Object> tags = new HashMap<String, Object>();
						tags.put("serializeEntity", myAccountBean);
						tags.put("tag", this.tag);
						
						ActivityUtils.startActivity(this, ValidatePhoneAcitvity.class, tags);
					}
				} else {
					ToastUtils.show(this, JsonUtils.getKeyResult(strResult, "msg"));
				}
				break;
			case 6:
				result = JsonUtils.getKeyResult(strResult, "result");
				if (StringUtils.isEquals(result, "1")) {
					// Only a successful send starts the countdown and disables the code button; on
					// failure the button stays usable for another try.
					scheduleTimer();
					disabledValidateCodeBtn();
				} else {
					ToastUtils.show(this, "获取验证码失败!");
				}
				break;
			default:
				break;
			}
		}
	}


	@Override
	public String setTitile() {
		// Example: tag 2 gives "修改手机", tag 3 or 5 gives "设置支付密码", and tag 4 or any other value
		// gives "修改支付密码".
		return  tag == 2 ? "修改手机" : tag == 3 || tag == 5 ? "设置支付密码" : "修改支付密码";
	}

	@Override
	public Button getValidateCode() {
		return get_validate_code;
	}

	/**
	 * Returns this, so the code button shares onClick with nextBtn.
	 */
	@Override
	public View.OnClickListener getValidateCodeClickListener() {
		return this;
	}
}
