/*
 * Password-reset screen that collects a phone number, a verification code and a new password
 * entered twice, then hands validation and requests to ForgetPsdController, which reads the fields
 * back through the public getters. During initView it registers an SMS broadcast receiver and
 * makes itself the receiver's listener, and onDestroy unregisters it. When the receiver calls
 * setCodeValue, the code field is filled in. Clicks go through onClick: the back image finishes
 * the screen, button1 asks the controller to check the fields, and the code link asks it to
 * request a code.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.ForgetPsdController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.StringUtils;

public class ForgetPsdActivity extends SimpleActivity implements SMSBroadcastReceiver.SMSInteraction {
	private ForgetPsdController controller;
	private EditText phonenum_edit;
	private EditText validate_code_edit;
	private EditText psd_line_edit;
	private EditText confirm_psd_line_edit;
	private TextView get_validate_code;
	private ImageView del_phonenum_btn;
	private ImageView del_validate_code_btn;
	private ImageView del_psd_btn;
	private ImageView del_confirm_psd_btn;
	private Button button1;
	/**
	 * Created and registered in regSMSReceiver and unregistered in onDestroy, so the two calls
	 * must stay paired.
	 */
	private SMSBroadcastReceiver smsBR;

	@Override
	public int getLayout() {
		return R.layout.main_activity_forgetpassword;
	}

	@Override
	protected void initView() {
		super.initView();
		phonenum_edit = (EditText) findViewById(R.id.phonenum_edit);
		validate_code_edit = (EditText) findViewById(R.id.validate_code_edit);
		psd_line_edit = (EditText) findViewById(R.id.psd_line_edit);
		confirm_psd_line_edit = (EditText) findViewById(R.id.confirm_psd_line_edit);
		get_validate_code = (TextView) findViewById(R.id.get_validate_code);
		button1 = (Button) findViewById(R.id.button1);
		del_phonenum_btn = (ImageView) findViewById(R.id.del_phonenum_btn);
		del_validate_code_btn = (ImageView) findViewById(R.id.del_validate_code_btn);
		del_psd_btn = (ImageView) findViewById(R.id.del_psd_btn);
		del_confirm_psd_btn = (ImageView) findViewById(R.id.del_confirm_psd_btn);
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(getString(R.string.mian_forgetpassword_title));
		((ImageView) findViewById(R.id.common_activity_backImage)).setOnClickListener(this);
		get_validate_code.setOnClickListener(this);
		button1.setOnClickListener(this);
		regSMSReceiver();
	}

	private void regSMSReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Asks for the highest priority among receivers of the ordered SMS broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		smsBR = new SMSBroadcastReceiver();
		registerReceiver(smsBR, filter);
		smsBR.setSMSInteractionListener(ForgetPsdActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Assumes regSMSReceiver already ran from initView, because unregisterReceiver throws for
		// a receiver that was never registered.
		unregisterReceiver(smsBR);
		super.onDestroy();
	}
	@Override
	public void setCodeValue(String content) {
		if (validate_code_edit != null  ) {
			if (!StringUtils.isEmpty(content)) {
				validate_code_edit.setText(content);
			}
		}
	}
	@Override
	protected void initEvent() {
		// Only the phone and both password fields get show/hide wiring for their clear icons;
		// these calls need the views found in initView.
		controller = new ForgetPsdController(this);
		controller.showOrHideDelImage(phonenum_edit, del_phonenum_btn);
		controller.showOrHideDelImage(psd_line_edit, del_psd_btn);
		controller.showOrHideDelImage(confirm_psd_line_edit, del_confirm_psd_btn);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, then this switch routes the three ids this screen listens
		// to.
		super.onClick(v);
		switch (v.getId()) {
        case R.id.common_activity_backImage:
        	finish();
            break;
        case R.id.button1:
        	controller.isEditEmpty();
            break;
        case R.id.get_validate_code:
        	controller.getValidateCode();
        	break;
		}
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		// This screen keeps its own ForgetPsdController in the field above rather than going
		// through the base-class controller.
		return null;
	}

	/**
	 * Getters trim whitespace, so a field holding only spaces reads as an empty string.
	 */
	public String getPhonenum() {
		return phonenum_edit.getText().toString().trim();
	}

	public String getEditValidateCode() {
		return validate_code_edit.getText().toString().trim();
	}

	public String getFirstPsd() {
		return psd_line_edit.getText().toString().trim();
	}

	public String getSecondPsd() {
		return confirm_psd_line_edit.getText().toString().trim();
	}

	/**
	 * Exposes the get-code view so the controller can act on it directly.
	 */
	public TextView getVCodeButton() {
		return get_validate_code;
	}
}
