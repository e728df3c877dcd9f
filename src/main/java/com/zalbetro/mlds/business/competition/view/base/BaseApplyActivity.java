/*
 * Base screen for a competition sign-up form. onCreate reads a SpinnerListBean from the launching
 * intent and inflates the form. It then wires the widgets, fills the drop-downs from that bean,
 * attaches their listeners, and last prefills the form from the first stored UserBean. The spinner
 * listeners write each choice straight into submitBean, so that object holds the current
 * selections. The submit button stays disabled until the rules checkbox is ticked. The login
 * prompt closes this screen and CompetitionActivity.context and opens the login page.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.competition.adapter.SpinnerAdapter;
import com.zalbetro.mlds.business.competition.bean.ApplyBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerListBean;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.pay.view.PayViPInfoActivity;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.imageview.ApplyHeadView;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ViewFindUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 报名
 */
@SuppressLint("InflateParams")
public abstract class BaseApplyActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack {

	protected TextView tv_login;
	private Button submitOrderBtn;
	/**
	 * Created in onCreate with this activity as both context and callback.
	 */
	protected BaseLoadRequestHandler requestHandler;

	// 頭像
	protected ApplyHeadView logo;
	/**
	 * Holds its initial value unless a stored user exists, in which case initData replaces it with
	 * that user's head photo.
	 */
	protected String logoUrl = "";
	// 姓名
	protected TextView name;
	// 性别
	protected Spinner sexSpinner;
	// 选择赛区
	protected Spinner zoneSpinner;
	// 手机
	protected TextView phone;
	// 邮箱
	protected TextView email;
	// 微信
	protected TextView weixin;
	// 课程类型
	protected Spinner typeSpinner;
	// 市场定价区间
	protected Spinner priceSpinner;
	// 参赛口号
	protected TextView kouhao;
	// 课程简介
	protected TextView kechengjianjie;

	// 项目名称
	protected TextView object_name;
	// 开始时间
	protected TextView object_start_time;
	// 结束时间
	protected TextView object_end_time;
	// 项目整体说明
	protected TextView object_desc;

	// 个人简介
	protected TextView jianjie;
	// 获得荣誉
	protected TextView rongyu;
	// 擅长领域
	protected TextView shanchang;
	// 报名说明
	protected TextView applyInstruction;
	// 同意规则
	protected CheckBox agreeRules;

	/**
	 * Created at the start of initWidget, before any spinner listener can fire, because every
	 * listener writes into it.
	 */
	protected ApplyBean submitBean;

	/**
	 * Read from the "serializeEntity" intent extra; initSpinner calls its getters directly, so a
	 * launch without that extra throws a NullPointerException there.
	 */
	protected SpinnerListBean bean;
	protected View baseView;
	/**
	 * Placeholder inserted first in the zone, type and price lists; the listeners match on its
	 * name and store an empty value for it.
	 */
	SpinnerBean defult;
	protected TextView agreeRulesTxt;

	View vMasker;

	/**
	 * baseView is inflated and requestHandler created before super.onCreate, so getBaseView
	 * already returns the form if the superclass asks for it during its own onCreate. The calls
	 * after setContentView depend on their order. Fields are assigned before adapters are set, and
	 * adapters before listeners. initData runs last, so the sex selection it restores passes
	 * through the already-attached listener into submitBean.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bean = (SpinnerListBean) getIntent().getSerializableExtra("serializeEntity");

		baseView = InflaterUtils.inflater(this, R.layout.competition_apply_activity);
		requestHandler = new BaseLoadRequestHandler(this, this);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
		initSpinner();
		spinnerListenner();
		initData();

	}

	private void initWidget() {
		submitBean = new ApplyBean();
		agreeRulesTxt = (TextView) baseView.findViewById(R.id.agreeRulesTxt);
		agreeRulesTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreeRulesTxt.getPaint().setAntiAlias(true);// 抗锯齿
		vMasker = findViewById(R.id.vMasker);
		// Both pickers are built here even though their fields are declared at the end of the
		// class.
		startTime = new TimePickerView(this, TimePickerView.Type.ALL);
		endTime = new TimePickerView(this, TimePickerView.Type.ALL);

		logo = (ApplyHeadView) baseView.findViewById(R.id.logo);
		// Each labelled row is built the same way: the label is set on the row, then its input
		// widget is fetched from that same row id.
		ViewUtils.comGetTextView(baseView, R.id.name, "姓名:");
		name = ViewUtils.comGetEditView(baseView, R.id.name);

		ViewUtils.comGetTextView(baseView, R.id.sex, "性别:");
		sexSpinner = ViewUtils.comGetSpinner(baseView, R.id.sex);

		ViewUtils.comGetTextView(baseView, R.id.zone, "选送赛区:");
		zoneSpinner = ViewUtils.comGetSpinner(baseView, R.id.zone);

		ViewUtils.comGetTextView(baseView, R.id.phone, "手机:");
		phone = ViewUtils.comGetEditView(baseView, R.id.phone);

		ViewUtils.comGetTextView(baseView, R.id.email, "邮箱:");
		email = ViewUtils.comGetEditView(baseView, R.id.email);

		ViewUtils.comGetTextView(baseView, R.id.weixin, "微信:");
		weixin = ViewUtils.comGetEditView(baseView, R.id.weixin);

		ViewUtils.comGetTextView(baseView, R.id.type, "课程类型:");
		typeSpinner = ViewUtils.comGetSpinner(baseView, R.id.type);

		ViewUtils.comGetTextView(baseView, R.id.price, "市场定价区间:");
		priceSpinner = ViewUtils.comGetSpinner(baseView, R.id.price);

		ViewUtils.comGetTextView(baseView, R.id.kouhao, "参赛口号:");
		kouhao = ViewUtils.comGetEditView(baseView, R.id.kouhao);

		ViewUtils.comGetTextView(baseView, R.id.kechengjianjie, "课程简介:");
		kechengjianjie = ViewUtils.comGetEditView(baseView, R.id.kechengjianjie);

		ViewUtils.comGetTextView(baseView, R.id.object_name, "项目名称:");
		object_name = ViewUtils.comGetEditView(baseView, R.id.object_name);

		object_start_time = (TextView) baseView.findViewById(R.id.object_start_time);
		object_end_time = (TextView) baseView.findViewById(R.id.object_end_time);

		ViewUtils.comGetTextView(baseView, R.id.object_desc, "项目整体说明:");
		object_desc = ViewUtils.comGetEditView(baseView, R.id.object_desc);

		ViewUtils.comGetTextView(baseView, R.id.jianjie, "个人简介:");
		jianjie = ViewUtils.comGetEditView(baseView, R.id.jianjie);

		ViewUtils.comGetTextView(baseView, R.id.rongyu, "获得荣誉:");
		rongyu = ViewUtils.comGetEditView(baseView, R.id.rongyu);

		ViewUtils.comGetTextView(baseView, R.id.shanchang, "擅长领域:");
		shanchang = ViewUtils.comGetEditView(baseView, R.id.shanchang);

		// Looked up on the activity rather than baseView; this works because
		// setContentView(baseView) has already run.
		submitOrderBtn = (Button) findViewById(R.id.button1);

		agreeRules = (CheckBox) findViewById(R.id.agreeRules);

		tv_login = (TextView) ViewFindUtils.find(baseView, R.id.tv_login);
		tv_login.setText(Html.fromHtml("已有账号,<u>登录</u>"));
		tv_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginDialog();
			}
		});

		logo.setParentView(findViewById(R.id.person_layout));

		// Ticking the box gives the button its active colours and enables it, and unticking greys
		// it out and disables it again.
		agreeRules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					submitOrderBtn.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
					submitOrderBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.apply_btn_bg));
				} else {
					submitOrderBtn.setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
					submitOrderBtn.setBackgroundColor(ResourceUtils.getColor(R.color.Athens_Gray));
				}
				submitOrderBtn.setEnabled(isChecked);
			}
		});
		// Sets the starting state by hand, because the checkbox listener only runs when the box
		// changes, not for its initial unchecked state.
		submitOrderBtn.setEnabled(false);
		submitOrderBtn.setBackgroundColor(ResourceUtils.getColor(R.color.Athens_Gray));

		/************************** 时间控件 start **************************************/
		startTime.setTime(new Date());
		startTime.setCyclic(false);
		startTime.setCancelable(true);
		// 时间选择后回调
		startTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// The chosen date is shown as text formatted by getTime.
				object_start_time.setText(getTime(date));
			}
		});
		object_start_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startTime.show();
			}
		});

		endTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				object_end_time.setText(getTime(date));
			}
		});
		object_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endTime.show();
			}
		});
		/************************** 时间控件 end **************************************/
		
		agreeRulesTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the rules page in PayViPInfoActivity, passing a title and a file URL for a
				// bundled asset.
				Intent intent = new Intent(BaseApplyActivity.this, PayViPInfoActivity.class);
				intent.putExtra("title", "参赛须知");
				intent.putExtra("url", "file:///android_asset/ApplyInformationController.html");
				ActivityUtils.startActivity(BaseApplyActivity.this, intent);
			}
		});

	}
	
	/**
	 * Makes a new SimpleDateFormat on each call, giving a four-digit year and a 24-hour clock, in
	 * the device's default time zone.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
	
	/**
	 * 初始化要显示的个人信息
	 */
	private void initData() {
		/**
		 * 判断是否登录，登录了就显示用户信息
		 */
		UserBean userBean = DataSupport.findFirst(UserBean.class);
		// A stored user counts as signed in. Their name, email and sex are shown and locked, and
		// the login link is hidden.
		if (userBean != null) {
			logoUrl = userBean.getHead_photo();
			logo.setEnabled(false);
			name.setText(userBean.getName());
			name.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			name.setEnabled(false);
			// The placeholder text "暂无" counts as no mobile number, so the phone field stays
			// editable for the user to fill in.
			if (!"暂无".equals(userBean.getMobile())) {
				phone.setText(userBean.getMobile());
				phone.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				phone.setEnabled(false);
			} else {
				phone.setEnabled(true);
			}
			weixin.setText(userBean.getWeixin());
			email.setText(userBean.getEmail());
			email.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			email.setEnabled(false);
			if (!StringUtils.isEmpty(userBean.getSex())) {
				// Sex "1" selects index 0 (the first list entry) and any other non-empty value
				// selects index 1. The sex list has no placeholder, so indexes match the two
				// entries directly.
				sexSpinner.setSelection("1".equals(userBean.getSex()) ? 0 : 1, true);
			}
			// Locked even when the stored sex is empty, in which case the spinner keeps its
			// default first entry.
			sexSpinner.setEnabled(false);
			tv_login.setVisibility(View.GONE);
			logo.showHead(userBean.getHead_photo(), true);
		} else {
			// With no stored user, every field is editable and the login link is shown.
			logo.setEnabled(true);
			name.setEnabled(true);
			phone.setEnabled(true);
			email.setEnabled(true);
			sexSpinner.setEnabled(true);
			tv_login.setVisibility(View.VISIBLE);

			// 初始化要显示的头像信息
			UserInfoController.loadingUserInfoUrl(logo, logoUrl);
			logo.showHead("");
		}
	}

	// 初始化下拉菜单数据源
	private void initSpinner() {

		defult = new SpinnerBean("请选择");
		List<SpinnerBean> sexSpinnerItems = new ArrayList<SpinnerBean>();
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_man)));
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_woman)));
		sexSpinner.setAdapter(new SpinnerAdapter(this, sexSpinnerItems));
		// Zone, course type and price lists each get the placeholder at position 0, so a fresh
		// form starts on "请选择".
		zoneSpinner.setAdapter(new SpinnerAdapter(this, ListUtils.addBeforeObject(bean.getDivision_list(), defult)));
		typeSpinner.setAdapter(new SpinnerAdapter(this, ListUtils.addBeforeObject(bean.getTeaching_type_list(), defult)));
		priceSpinner.setAdapter(new SpinnerAdapter(this, ListUtils.addBeforeObject(bean.getLessonpay_list(), defult)));

	}

	private void spinnerListenner() {
		sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only an item whose name is exactly "男" maps to "1"; every other entry maps to
				// "2". The man string resource must therefore equal "男" for the mapping to work.
				if ("男".equals(((SpinnerBean) parent.getItemAtPosition(position)).getName())) {
					submitBean.setSex("1");
				} else {
					submitBean.setSex("2");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Matching is by name, so a real entry whose name equals the placeholder's would
				// also store an empty id.
				if (defult.getName().equals(((SpinnerBean) parent.getItemAtPosition(position)).getName())) {
					submitBean.setDivision_id("");
				} else {
					// The zone stores the entry's id, while the type and price listeners store the
					// display name.
					submitBean.setDivision_id(((SpinnerBean) parent.getItemAtPosition(position)).getMy_id());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (defult.getName().equals(((SpinnerBean) parent.getItemAtPosition(position)).getName())) {
					submitBean.setTeachingType("");
				} else {
					submitBean.setTeachingType(((SpinnerBean) parent.getItemAtPosition(position)).getName());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (defult.getName().equals(((SpinnerBean) parent.getItemAtPosition(position)).getName())) {
					submitBean.setLessonpayInterval("");
				} else {
					submitBean.setLessonpayInterval(((SpinnerBean) parent.getItemAtPosition(position)).getName());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * The right button dismisses the popup, opens LoginActivity, and finishes both this screen and
	 * the static CompetitionActivity.context. The left button only dismisses.
	 */
	public void loginDialog() {

		final CenterPopupWindow pw = new CenterPopupWindow(this, true);
		// The popup is shown first and its text is filled in afterwards.
		pw.showPopup(pw.getContentView());
		pw.setContentLines(1);
		pw.getContent().setText("请登录");
		pw.getContent().setTextColor(ResourceUtils.getColor(R.color.title_color));

		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
				ActivityUtils.startActivity(BaseApplyActivity.this, LoginActivity.class);
				ActivityUtils.finishActivity(BaseApplyActivity.this);
				ActivityUtils.finishActivity(CompetitionActivity.context);
			}
		});

		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 8001, 8002 and 8003 are forwarded to the head view's image upload
		// handling; any other result is ignored here.
		if (requestCode == 8001 || requestCode == 8002 || requestCode == 8003) {
			if (logo != null)
				logo.onActivityResult(requestCode, resultCode, data);// 处理上传图片
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// UploadBitmap.bmp is a static list shared beyond this screen, and it is emptied whenever
		// this screen is destroyed.
		UploadBitmap.bmp.clear();
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return "报名";
	}

	/**
	 * Assigned in initWidget before any use.
	 */
	TimePickerView startTime;
	TimePickerView endTime;

}
