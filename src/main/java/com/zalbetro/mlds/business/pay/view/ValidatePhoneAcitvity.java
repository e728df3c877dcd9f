/*
 * Takes a new phone number and its SMS code, either to set the phone (flow tag 1) or to change it
 * (flow tag 2). The code button asks for a code of type "setPhone" for the typed number under
 * callback tag 6. When the flow tag is 1 or 2, nextBtn sends the number and code to
 * "account/setAndUpdatePhone" under callback tag 1; otherwise it sends them to
 * "account/verifySIMVcodeOfAccount" under callback tag 2. onSuccess branches on the callback tag,
 * and either submit path opens UpdateSuccessActivity with the flow tag when the result is "1".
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
 * 设置或修改手机二
 */
public class ValidatePhoneAcitvity extends BaseUserAccountAcitvity implements
		View.OnClickListener, SMSBroadcastReceiver.SMSInteraction {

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
		baseView = InflaterUtils.inflater(this, R.layout.user_acitivity_validate_phone);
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

		// The label and hint follow the flow tag: 1 asks for a phone number and 2 for the new one;
		// other tags keep the layout's texts.
		if (tag == 1) {
			validate_text.setText("输入手机号:");
			et_new_phone.setHint("请输入手机号");

		} else if (tag == 2) {
			validate_text.setText("新手机号:");
			et_new_phone.setHint("请输入新手机号");
		}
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
			// The typed number must pass the inherited phoneNoDecide check before either request
			// is sent.
			if(phoneNoDecide(this, et_new_phone.getText().toString() )){
				requestHandler.sendRequest(RequestTask.getUrl("account/getSIMVCodeOfAccount"),
						PayRequestParams.getSIMVCodeOfAccount((et_new_phone.getText()+""), "setPhone"), MapParamsUtils.callbackTag(6));
			}
			break;
		case R.id.nextBtn:
			if(phoneNoDecide(this, et_new_phone.getText().toString() )){
				if (StringUtils.isEmpty(validate_code.getText().toString())) {
					ToastUtils.show(this, "验证码不能为空");
				} else if (tag == 1	|| tag == 2) {
					requestHandler.sendRequest(RequestTask.getUrl("account/setAndUpdatePhone"), PayRequestParams.setAndUpdatePhone(et_new_phone.getText().toString(), "setPhone", validate_code.getText().toString()),MapParamsUtils.callbackTag(1));
				} else {
					requestHandler.sendRequest(RequestTask.getUrl("account/verifySIMVcodeOfAccount"), PayRequestParams.verifySIMVcodeOfAccount(et_new_phone.getText().toString(), "setPhone", validate_code.getText().toString()),MapParamsUtils.callbackTag(2));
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
			// This local tag hides the flow tag and holds the callback tag, so case 1 and case 2
			// name requests, not flows.
			int tag = MapParamsUtils.getTag(params);
			String result;
			switch (tag) {
			case 1:
				result = JsonUtils.getKeyResult(strResult, "result");
				// A null, empty or non-"1" result all end in the same fixed failure toast, without
				// the server message that case 2 shows.
				if (null != result && !StringUtils.isEmpty(result)
						&& result.equals("1")) {
					Map<String, Object> tags = new HashMap<String, Object>();
					tags.put("serializeEntity", myAccountBean);
					tags.put("tag", this.tag);
					ActivityUtils.startActivity(this,
							UpdateSuccessActivity.class, tags);
				} else {
					ToastUtils.show(this, "修改手机号失败");
				}
				break;
			case 2:
				result = JsonUtils.getKeyResult(strResult, "result");
				if (StringUtils.isEquals(result, "1")) {
					Map<String, Object> tags = new HashMap<String, Object>();
					tags.put("serializeEntity", myAccountBean);
					tags.put("tag", this.tag);
					ActivityUtils.startActivity(this,
							UpdateSuccessActivity.class, tags);
				} else {
					ToastUtils.show(this,
							JsonUtils.getKeyResult(strResult, "msg"));
				}
				break;
			case 6:
				result = JsonUtils.getKeyResult(strResult, "result");
				if (StringUtils.isEquals(result, "1")) {
					// The countdown and the disabled button follow only a successful send.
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
		// Tag 1 titles the screen "设置手机"; every other tag, including 2, gives "修改手机".
		return  tag == 1 ? "设置手机"
				: "修改手机";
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
