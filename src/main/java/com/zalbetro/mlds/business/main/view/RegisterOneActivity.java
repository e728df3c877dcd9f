/*
 * First registration screen: it gathers the phone number, the SMS code and the password twice, and
 * leaves checks and requests to RegisterController, which reads the fields back through the public
 * getters. initView finds the views and routes the back, submit and get-code taps to onClick.
 * initEvent then creates the controller, links each clear icon to its field, and registers an SMS
 * receiver that fills in the code through setCodeValue. onDestroy unregisters that receiver. The
 * controller is held in a static field, so it can be reached outside the instance and is replaced
 * each time initEvent runs.
 */
package com.zalbetro.mlds.business.main.view;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.RegisterController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.StringUtils;

/***
 * 注册页面,主要逻辑实现--控制器RegisterController
 * 
 *
 */
public class RegisterOneActivity extends SimpleActivity implements
		SMSBroadcastReceiver.SMSInteraction {
	private EditText phonenum_edit, validate_code_edit, psd_line_edit,
			confirm_psd_line_edit;
	private Button button1;
	private TextView get_validate_code;
	private ImageView del_phonenum_btn, del_psd_btn, del_confirm_psd_btn;
	private SMSBroadcastReceiver smsBR;
	/**
	 * Static, so every instance shares one reference and the screen that most recently ran
	 * initEvent owns it.
	 */
	public static RegisterController controller;

	@Override
	public int getLayout() {
		return R.layout.main_activity_registerone;
	}

	@Override
	protected void initView() {
		super.initView();
		phonenum_edit = (EditText) this.findViewById(R.id.phonenum_edit);
		validate_code_edit = (EditText) this.findViewById(R.id.validate_code_edit);
		psd_line_edit = (EditText) this.findViewById(R.id.psd_line_edit);
		confirm_psd_line_edit = (EditText) this.findViewById(R.id.confirm_psd_line_edit);
		
		get_validate_code = (TextView) this.findViewById(R.id.get_validate_code);

		button1 = (Button) this.findViewById(R.id.button1);
		
		del_phonenum_btn = (ImageView) this.findViewById(R.id.del_phonenum_btn);
		del_psd_btn = (ImageView) this.findViewById(R.id.del_psd_btn);
		del_confirm_psd_btn = (ImageView) this.findViewById(R.id.del_confirm_psd_btn);
		
		// 标题
		TextView tv_tital = (TextView) this.findViewById(R.id.common_activity_title_textview);
		tv_tital.setText(getString(R.string.mian_login_register_title));

		((ImageView) this.findViewById(R.id.common_activity_backImage))
				.setOnClickListener(this);
		get_validate_code.setOnClickListener(this);
		button1.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		// The submit and get-code branches of onClick call this controller, so it must be created
		// before those taps arrive.
		controller=new RegisterController(this);
		controller.showOrHideDelImage(phonenum_edit,del_phonenum_btn);
		controller.showOrHideDelImage(psd_line_edit,del_psd_btn);
		controller.showOrHideDelImage(confirm_psd_line_edit,del_confirm_psd_btn);
		regSMSReceiver();
	}
	
	/**注册自动填充验证码的短信广播**/
	private void regSMSReceiver(){
		//实例化过滤器  
        IntentFilter intentFilter = new IntentFilter();  
        //添加过滤的Action值  
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Gives this receiver the highest priority so it is among the first to receive the ordered
        // SMS broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //实例化广播  
        smsBR = new SMSBroadcastReceiver();  
        //注册广播  
        registerReceiver(smsBR, intentFilter);  
        // The listener is set after registration; setCodeValue is what the receiver calls back
        // with the code.
        smsBR.setSMSInteractionListener(this);
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in regSMSReceiver, and needs smsBR to have been set by
		// initEvent.
		unregisterReceiver(smsBR);
		super.onDestroy();
	}
	
	@Override
	public void setCodeValue(String code) {
		// A null or empty code is ignored, so whatever the user already typed stays in place.
		if(validate_code_edit!=null&&!StringUtils.isEmpty(code)){
			validate_code_edit.setText(code);
		}
	}

	public void onClick(View v) {
		// The base class handles the tap first; the switch then adds this screen's own actions.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.common_activity_backImage: 
			this.finish();
			break;
		case R.id.button1:  //判断输入是否为空，是否满足
			// The submit tap is handed to the controller's input checks; nothing is sent from this
			// class.
			controller.isEditEmpty();
			break;
		case R.id.get_validate_code:  //获取验证码请求
			controller.getValidateCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Each getter trims surrounding spaces, so "  138 " is returned as "138".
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
	 * Gives the controller the get-code view so it can act on it directly.
	 */
	public TextView getVCodeButton(){
		return get_validate_code;
	}
	
	
	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}
}
