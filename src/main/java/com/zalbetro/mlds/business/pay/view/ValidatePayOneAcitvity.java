/*
 * Checks a phone number the user types before the pay password is set. The code button asks for an
 * SMS code of type "setPayPwd" for the typed number under callback tag 6. nextBtn sends the number
 * and code to "account/setAndUpdatePhone" under callback tag 2. onSuccess branches on the callback
 * tag and, on a server result of "1", opens UpdatePayAcitvity with the typed number. An SMS
 * receiver registered in initView and released in onDestroy can fill the code box through
 * setCodeValue.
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
 * 设置支付密码前验证手机
 */
public class ValidatePayOneAcitvity extends BaseUserAccountAcitvity implements
		View.OnClickListener, SMSBroadcastReceiver.SMSInteraction {

	/**
	 * Editable here, unlike the masked display in UpdatePhoneOneAcitvity, because the number comes
	 * from the user.
	 */
	private EditText et_new_phone;
	private EditText validate_code;
	private Button get_validate_code;
	private TextView validate_text;
	private Button nextBtn;
	private SMSBroadcastReceiver smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Inflated into baseView before super.onCreate; initView runs after setContentView so its
		// lookups search this layout.
		baseView = InflaterUtils.inflater(this, R.layout.user_acitivity_validate_pay_one);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initView();
	
	}

	private void initView() {
		// 验证码
		validate_code = (EditText) findViewById(R.id.validate_code);
		// 手机号
		et_new_phone = (EditText) findViewById(R.id.et_new_phone);
		get_validate_code = (Button) findViewById(R.id.get_validate_code);
		validate_text = (TextView) findViewById(R.id.validate_text);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		get_validate_code.setOnClickListener(this);
		
		// The label and hint are set in code so that this screen asks for a phone number.
		validate_text.setText("输入手机号:");
		et_new_phone.setHint("请输入手机号");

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
		smsReceiver.setSMSInteractionListener(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in initView so it does not outlive the activity.
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_validate_code:
			// Both buttons first pass the typed number to the inherited phoneNoDecide check; a
			// request is sent only when it returns true.
			if(phoneNoDecide(this, et_new_phone.getText().toString() )){
				requestHandler.sendRequest(RequestTask.getUrl("account/getSIMVCodeOfAccount"), PayRequestParams.getSIMVCodeOfAccount((et_new_phone.getText()+""), "setPayPwd"), MapParamsUtils.callbackTag(6));
			}
			break;
		case R.id.nextBtn:
			if(phoneNoDecide(this, et_new_phone.getText().toString() )){
				// An empty code is stopped here with a toast, and no request is sent.
				if (StringUtils.isEmpty(validate_code.getText().toString())) {
					ToastUtils.show(this, "验证码不能为空");
				} else if (StringUtils.isEmpty(validate_code.getText()
						.toString())) {
					ToastUtils.show(this, "验证码不能为空");
				} else {
					requestHandler.sendRequest(RequestTask.getUrl("account/setAndUpdatePhone"), 
							PayRequestParams.setAndUpdatePhone(et_new_phone.getText().toString(), "setPayPwd", validate_code.getText().toString()), MapParamsUtils.callbackTag(2));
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
			// This local tag is the callback tag from the request; this.tag is still the inherited
			// flow tag that is passed on below.
			int tag = MapParamsUtils.getTag(params);
			String result;
			switch (tag) {
			case 2:
				result = JsonUtils.getKeyResult(strResult, "result");
				if (StringUtils.isEquals(result, "1")) {
					Map<String, Object> tags = new HashMap<String, Object>();
					tags.put("serializeEntity", myAccountBean);
					tags.put("tag", this.tag);
					// The typed number goes to the next screen as "phone", together with the
					// account bean and the flow tag.
					tags.put("phone", et_new_phone.getText() + "");
					
					ActivityUtils.startActivity(this, UpdatePayAcitvity.class,
							tags);
				} else {
					ToastUtils.show(this,
							JsonUtils.getKeyResult(strResult, "msg"));
				}
				break;
			case 6:
				result = JsonUtils.getKeyResult(strResult, "result");
				// The countdown and the disabled button follow only a successful send; on failure
				// the button stays usable.
				if (StringUtils.isEquals(result, "1")) {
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
		return  "设置支付密码";
	}

	@Override
	public Button getValidateCode() {
		return get_validate_code;
	}

	@Override
	public View.OnClickListener getValidateCodeClickListener() {
		return this;
	}

	@Override
	public void setCodeValue(String code) {
		// Ignores empty codes and calls that arrive before the field has been found.
		if (validate_code != null && !StringUtils.isEmpty(code)) {
			validate_code.setText(code);
		}
	}

}
