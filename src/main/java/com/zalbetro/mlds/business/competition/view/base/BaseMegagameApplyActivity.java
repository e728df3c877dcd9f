/*
 * Base sign-up form for a competition, built from the SpinnerListBean passed in the intent under
 * "serializeEntity". onCreate keeps a fixed order: it reads the bean and inflates baseView before
 * super.onCreate, then runs initWidget, initSpinner, spinnerListenner and initData, and each step
 * uses fields set by the one before it. The spinner listeners copy each choice into submitBean as
 * codes or ids for subclasses to submit. If a UserBean is stored locally, the known fields are
 * filled from it and locked. Otherwise they stay editable and a login link is shown.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.competition.adapter.SpinnerAdapter;
import com.zalbetro.mlds.business.competition.bean.ApplyBean;
import com.zalbetro.mlds.business.competition.bean.CompetitionApplyBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerListBean;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.LoginActivity;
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

@SuppressLint("InflateParams")
public abstract class BaseMegagameApplyActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack {

	protected CheckBox agreeRules;

	protected View baseView;

	protected BaseLoadRequestHandler requestHandler;

	protected SpinnerListBean bean;

	protected CompetitionApplyBean applyBean;

	/**
	 * Stays "" unless a stored user exists, in which case it holds that user's head photo URL.
	 */
	protected String logoUrl = "";

	/**
	 * Created in initWidget and filled only by the spinner listeners, with sex, division id,
	 * teaching type and lesson pay interval.
	 */
	protected ApplyBean submitBean;

	protected ApplyHeadView logo;// 一寸照

	protected TextView name;// 名字
	protected Spinner sexSpinner;// 性别
	protected Spinner zoneSpinner;// 赛区名字
	protected TextView phone;// 手机号
	protected TextView weixin;// 微信
	protected TextView email;// 邮箱
	protected Spinner typeSpinner;// 课程类型
	protected Spinner priceSpinner;// 课时费
	protected TextView kouhao;// 口号
	protected TextView kechengjianjie;// 课程简介
	protected TextView object_name;// 项目名称
	protected TextView object_start_time;// 项目开始时间
	protected TextView object_end_time;// 项目介绍的结束时间
	protected TextView object_desc;// 项目整体描述
	protected TextView jianjie;// 个人简介
	protected TextView rongyu;// 个人荣誉
	protected TextView shanchang;// 擅长领域
	private Button submitOrderBtn;// 提交订单按钮
	protected TextView tv_login;
	protected TextView agreeRulesTxt;

	/**
	 * The "请选择" placeholder put at the front of the type and price lists; choosing it stores an
	 * empty string instead of an id.
	 */
	SpinnerBean defult; // 默认展示

	TimePickerView startTime;
	TimePickerView endTime;
	View vMasker;
	protected TextView applyInstruction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent extra is required, because the next line calls a method on it and a missing
		// extra would throw a NullPointerException.
		bean = (SpinnerListBean) getIntent().getSerializableExtra("serializeEntity");
		applyBean = bean.getApplyBean();
		baseView = InflaterUtils.inflater(this, R.layout.competition_apply_activity);
		requestHandler = new BaseLoadRequestHandler(this, this);

		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Widgets must exist before initSpinner sets adapters on them, and the listeners are
		// attached before initData sets the sex selection, so that selection also reaches
		// submitBean.
		initWidget();
		initSpinner();
		spinnerListenner();
		initData();
	}

	private void initWidget() {
		submitBean = new ApplyBean();
		agreeRulesTxt = (TextView) baseView.findViewById(R.id.agreeRulesTxt);
		// setFlags replaces every paint flag, anti-aliasing included, so the next line has to
		// switch anti-aliasing back on.
		agreeRulesTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreeRulesTxt.getPaint().setAntiAlias(true);// 去除锯齿
		agreeRulesTxt.setVisibility(View.GONE);
		baseView.findViewById(R.id.aaa).setVisibility(View.GONE);
		vMasker = findViewById(R.id.vMasker);
		startTime = new TimePickerView(this, TimePickerView.Type.ALL);
		endTime = new TimePickerView(this, TimePickerView.Type.ALL);

		logo = (ApplyHeadView) baseView.findViewById(R.id.logo);

		// Each row id is used twice: once with its label text, and once to fetch the input or
		// spinner kept in the matching field.
		ViewUtils.comGetTextView(baseView, R.id.name, "姓名:");
		name = ViewUtils.comGetEditView(baseView, R.id.name);

		ViewUtils.comGetTextView(baseView, R.id.sex, "性别:");
		sexSpinner = ViewUtils.comGetSpinner(baseView, R.id.sex);

		ViewUtils.comGetTextView(baseView, R.id.zone, "赛区:");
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

		// The two time fields get no label and are not typed into; they are filled by the pickers
		// wired up below.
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

		submitOrderBtn = (Button) findViewById(R.id.button1);
		agreeRules = (CheckBox) findViewById(R.id.agreeRules);
		agreeRules.setVisibility(View.GONE);
		tv_login = (TextView) ViewFindUtils.find(baseView, R.id.tv_login);
		tv_login.setText(Html.fromHtml("已有账号,<u>登录</u>"));
		tv_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginDialog();
			}
		});
		logo.setParentView(findViewById(R.id.person_layout));
		// Only the start picker is set to open at the current moment and made non-cyclic and
		// cancelable; the end picker keeps TimePickerView's defaults.
		startTime.setTime(new Date());
		startTime.setCyclic(false);
		startTime.setCancelable(true);
		startTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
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

	}

	/**
	 * Formats as a four-digit year, two-digit month and day, then 24-hour time with seconds. A new
	 * SimpleDateFormat is built on each call, and both pickers use this method.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	private void initData() {
		// LitePal returns the first stored UserBean, or null if none is stored, and that result
		// picks the branch below.
		UserBean userBean = DataSupport.findFirst(UserBean.class);
		if (userBean != null) {
			logoUrl = userBean.getHead_photo();
			logo.setEnabled(false);
			name.setText(userBean.getName());
			name.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			name.setEnabled(false);
			// A mobile value of "暂无" counts as missing, so the field stays empty and editable;
			// weixin is handled the same way.
			if (!"暂无".equals(userBean.getMobile())) {
				phone.setText(userBean.getMobile());
				phone.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				phone.setEnabled(false);
			} else {
				phone.setEnabled(true);
			}
			if (!"暂无".equals(userBean.getWeixin())) {
				weixin.setText(userBean.getWeixin());
				weixin.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				weixin.setEnabled(false);
			} else {
				weixin.setEnabled(true);
			}
			email.setText(userBean.getEmail());
			email.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			email.setEnabled(false);
			if (!StringUtils.isEmpty(userBean.getSex())) {
				// A sex of "1" selects position 0, the man item; any other non-empty value such as
				// "2" selects position 1. An empty sex leaves the spinner at position 0.
				sexSpinner.setSelection("1".equals(userBean.getSex()) ? 0 : 1, true);
			}
			sexSpinner.setEnabled(false);
			// The division stays selectable even for a logged-in user, because it depends on the
			// competition and not on the profile.
			zoneSpinner.setEnabled(true);
			tv_login.setVisibility(View.GONE);
			logo.showHead(userBean.getHead_photo(), true);
		} else {
			logo.setEnabled(true);
			name.setEnabled(true);
			phone.setEnabled(true);
			email.setEnabled(true);
			sexSpinner.setEnabled(true);
			tv_login.setVisibility(View.VISIBLE);
			// In this branch logoUrl is still "", since no stored user has set it.
			UserInfoController.loadingUserInfoUrl(logo, logoUrl);
			logo.showHead("");
		}
	}

	private void initSpinner() {
		defult = new SpinnerBean("请选择");
		List<SpinnerBean> sexSpinnerItems = new ArrayList<SpinnerBean>();
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_man)));
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_woman)));
		sexSpinner.setAdapter(new SpinnerAdapter(this, sexSpinnerItems));

		// The division list gets no placeholder, so its first entry starts selected and its id
		// goes straight into submitBean.
		zoneSpinner.setAdapter(new SpinnerAdapter(this, bean.getDivision_list()));

		// The list with the placeholder in front is written back into bean, so the adapter and
		// later reads of bean see it at position 0.
		bean.setTeaching_type_list(ListUtils.addBeforeObject(bean.getTeaching_type_list(), defult));
		typeSpinner.setAdapter(new SpinnerAdapter(this, bean.getTeaching_type_list()));

		bean.setLessonpay_list(ListUtils.addBeforeObject(bean.getLessonpay_list(), defult));
		priceSpinner.setAdapter(new SpinnerAdapter(this, bean.getLessonpay_list()));
	}

	private void spinnerListenner() {
		sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The item name is compared with the literal "男": only that name gives sex "1",
				// and every other item gives "2".
				if ("男".equals(((SpinnerBean) adapterView.getItemAtPosition(position)).getName())) {
					submitBean.setSex("1");
				} else {
					submitBean.setSex("2");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				submitBean.setDivision_id(((SpinnerBean) adapterView.getItemAtPosition(position)).getMy_id());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Matches by name against the placeholder, so a real item that happened to share
				// its name would also store "".
				if (defult.getName().equals(((SpinnerBean) adapterView.getItemAtPosition(position)).getName())) {
					submitBean.setTeachingType("");
				} else {
					submitBean.setTeachingType(((SpinnerBean) adapterView.getItemAtPosition(position)).getMy_id());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Same rule as the type spinner: the placeholder clears the interval, and any
				// other item stores its id.
				if (defult.getName().equals(((SpinnerBean) adapterView.getItemAtPosition(position)).getName())) {
					submitBean.setLessonpayInterval("");
				} else {
					submitBean.setLessonpayInterval(((SpinnerBean) adapterView.getItemAtPosition(position)).getMy_id());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Confirming closes the popup, opens LoginActivity and finishes both this screen and
	 * CompetitionActivity.context. Cancelling only closes the popup.
	 */
	public void loginDialog() {
		final CenterPopupWindow pw = new CenterPopupWindow(this, true);
		pw.showPopup(pw.getContentView());
		pw.setContentLines(1);
		pw.getContent().setText("请登录");
		pw.getContent().setTextColor(ResourceUtils.getColor(R.color.title_color));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				ActivityUtils.startActivity(BaseMegagameApplyActivity.this, LoginActivity.class);
				ActivityUtils.finishActivity(BaseMegagameApplyActivity.this);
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
		// 头像选择/拍照的返回结果交给头像控件处理
		if ((requestCode == 8001 || requestCode == 8002
				|| requestCode == 8003) && logo != null) {
			// Only these three request codes reach the head view, and only once logo exists; any
			// other result is not handled here.
			logo.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the static UploadBitmap.bmp collection when this screen is destroyed.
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
}
