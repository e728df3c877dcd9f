/*
 * Second registration screen: it gathers name, company, sex and duty, to go with the phone number
 * and password passed in the starting Intent. RegisterTwoController does the checks and requests
 * and reads values back through the getters. initView wires the views and a radio-group listener
 * that keeps the checked button's label in sex. initEvent reads the extras, builds the controller,
 * links the clear icons and sets up the duty pop-up list. getSex turns the stored label into a
 * numeric code.
 */
package com.zalbetro.mlds.business.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.RegisterTwoController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;

/***
 * 注册页面,主要逻辑实现--控制器RegisterTwoController
 * 
 *
 */
public class RegisterTwoActivity extends SimpleActivity {
	private EditText name_edit, company_edit;
	private Button button1;
	private TextView duty;
	/**
	 * Default label, so getSex returns "1" until the user changes the radio group.
	 */
	private String sex = "男";
	private ImageView del_name_btn, del_company_btn;
	private ImageView confirm_psd_up_down_image;
	private RegisterTwoController controller;
	private String phoneNum;
	private String password;

	private RadioGroup rg_sex;

	@Override
	public int getLayout() {
		return R.layout.main_activity_registertwo;
	}

	@Override
	protected void initView() {
		super.initView();
		name_edit = (EditText) this.findViewById(R.id.name_edit);
		company_edit = (EditText) this.findViewById(R.id.company_edit);

		button1 = (Button) this.findViewById(R.id.button1);
		del_name_btn = (ImageView) this.findViewById(R.id.del_name_btn);
		del_company_btn = (ImageView) this.findViewById(R.id.del_company_btn);
		confirm_psd_up_down_image = (ImageView) this
				.findViewById(R.id.confirm_psd_up_down_image);

		rg_sex = (RadioGroup) this.findViewById(R.id.rg_sex);
		duty = (TextView) this.findViewById(R.id.duty);

		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {// 动态监听单选组

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the checked id from the group, then finds that button in the
						// activity to get its label.
						int radioButtonId = group.getCheckedRadioButtonId();// 返回被选中的RadioButton的ID

						RadioButton rb = (RadioButton) RegisterTwoActivity.this
								.findViewById(radioButtonId);// 通过ID找到当前选中的RadioButton对象

						// The label text itself is stored, so the text shown on the button decides
						// the code getSex returns.
						sex = rb.getText().toString();

					}
				});

		// 标题
		TextView tv_tital = (TextView) this
				.findViewById(R.id.common_activity_title_textview);
		tv_tital.setText(getString(R.string.mian_login_register_title));

		((ImageView) this.findViewById(R.id.common_activity_backImage))
				.setOnClickListener(this);
		button1.setOnClickListener(this);
		duty.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		// 传递进来的数据
		phoneNum = getIntent().getStringExtra("phoneNum");
		// getStringExtra returns null for a missing extra, and the getters then return null.
		password = getIntent().getStringExtra("password");

		controller = new RegisterTwoController(this);
		// Each clear icon is linked to its own field by the controller.
		controller.showOrHideDelImage(name_edit, del_name_btn);
		controller.showOrHideDelImage(company_edit, del_company_btn);

		// 自定义下拉框
		controller.initPopList();
		
	}

	@Override
	public void onClick(View v) {
		super.onClick( v) ;

		switch (v.getId()) {
		case R.id.common_activity_backImage:
			this.finish();
			break;
		case R.id.button1: // 判断输入是否为空，是否满足
			// The submit tap is passed to the controller's empty-field checks.
			controller.isEmptyEditContent();
			break;
		case R.id.duty: // 获取职务
			// A tap on the duty field asks the controller to fetch the duties.
			controller.getAllDuties();
			break;
		default:
			break;
		}
	}

	public String getName() {
		return name_edit.getText().toString().trim();
	}

	public String getCompany() {
		return company_edit.getText().toString().trim();
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * 返回状态值，1：男，2：女
	 * 
	 * @return
	 */
	public String getSex() {
		// "男", compared without regard to case, gives "1"; any other label, including "女", gives
		// "2".
		return sex.equalsIgnoreCase("男") ? "1" :"2";
	}

	public TextView getDuty() {
		return duty;
	}

	/**
	 * Exposes the arrow image so the controller can change it.
	 */
	public ImageView getShowImage() {
		return confirm_psd_up_down_image;
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}
}
