/*
 * Form for adding one team member to a project competition entry. onCreate reads a
 * JoinCompetitionBean from the intent, sets up labeled inputs, and fills a two-item sex spinner
 * whose selection writes "1" or "2" into a shared ObjectMemberBean. submit checks the fields in a
 * fixed order, copies the input and the entry's my_id into that bean, and sends the add request.
 * onSuccess finishes the screen when the response's result is "1"; otherwise it shows a failure
 * toast.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalbetro.mlds.business.competition.adapter.SpinnerAdapter;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.competition.bean.ObjectMemberBean;
import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description:添加团队成员界面
 */
@SuppressLint("InflateParams")
public class ObjectAddMemberActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack {
	private View baseView;
	/**
	 * Read from the intent extra "serializeEntity"; submit takes my_id from it, so it must be
	 * present by then.
	 */
	protected JoinCompetitionBean joinCompetitionBean;
	private Spinner sexSpinner;
	private BaseLoadRequestHandler requestHandler;
	private TextView name;
	private TextView phone;
	private TextView email;
	private TextView add;
	/**
	 * Collects the sex from spinner callbacks and the other fields at submit, and is then sent as
	 * the request parameters.
	 */
	private ObjectMemberBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		joinCompetitionBean = (JoinCompetitionBean) getIntent().getSerializableExtra("serializeEntity");
		bean = new ObjectMemberBean();
		baseView = InflaterUtils.inflater(this, R.layout.object_add_member_activity);
		requestHandler = new BaseLoadRequestHandler(this, this);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
		initSpinner();
		spinnerListenner();
	}

	private void initWidget() {
		// Each id names a row whose label is set first; the input inside that row is then looked
		// up by the same id.
		ViewUtils.comGetTextView(baseView, R.id.name, "姓        名:");
		name = ViewUtils.comGetEditView(baseView, R.id.name);
		ViewUtils.comGetTextView(baseView, R.id.sex, "性        别:");
		sexSpinner = ViewUtils.comGetSpinner(baseView, R.id.sex);
		ViewUtils.comGetTextView(baseView, R.id.phone, "手        机:");
		phone = ViewUtils.comGetEditView(baseView, R.id.phone);
		ViewUtils.comGetTextView(baseView, R.id.email, "邮        箱:");
		email = ViewUtils.comGetEditView(baseView, R.id.email);
		ViewUtils.comGetTextView(baseView, R.id.add, "工作单位:");
		add = ViewUtils.comGetEditView(baseView, R.id.add);
	}

	/**
	 * 添加下拉列表内容
	 */
	private void initSpinner() {

		// Item order is man then woman, from string resources.
		List<SpinnerBean> sexSpinnerItems = new ArrayList<SpinnerBean>();
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_man)));
		sexSpinnerItems.add(new SpinnerBean(ResourceUtils.getString(R.string.main_register_woman)));
		sexSpinner.setAdapter(new SpinnerAdapter(this, sexSpinnerItems));
	}

	/**
	 * 监听下来列表点击时间
	 */
	private void spinnerListenner() {

		sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// The sex comes from comparing the item text with the literal 男; any other text,
				// including the second item, maps to "2".
				if ("男".equals(((SpinnerBean) parent.getItemAtPosition(pos)).getName()))
					bean.setSex("1");
				else
					bean.setSex("2");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	public void submit(View v) {
		// Checks run in order: the four empty checks first, then phone format, then email format.
		// The first failure shows its toast and stops. Example: an empty phone and a badly formed
		// email produce only the phone-empty prompt.
		if (StringUtils.isEmpty(name.getText() + "")) {
			ToastUtils.show(this, StringUtils.emptyPrompt("姓名"));
		} else if (StringUtils.isEmpty(phone.getText() + "")) {
			ToastUtils.show(this, StringUtils.emptyPrompt("手机"));
		} else if (StringUtils.isEmpty(email.getText() + "")) {
			ToastUtils.show(this, StringUtils.emptyPrompt("邮箱"));
		} else if (StringUtils.isEmpty(add.getText() + "")) {
			ToastUtils.show(this, StringUtils.emptyPrompt("地址"));
		} else if (!(StringUtils.isMobileNO2(phone.getText() + ""))) {
			ToastUtils.show(this, StringUtils.errorPrompt("手机号"));
		} else if (!(StringUtils.isMailNo(email.getText() + ""))) {
			ToastUtils.show(this, StringUtils.errorPrompt("邮箱!"));
		} else {
			bean.setName(name.getText().toString());
			bean.setMobile(phone.getText().toString());
			bean.setEmail(email.getText().toString());
			bean.setDepartment(add.getText().toString());
			// Links the new member to the entry passed in through the intent.
			bean.setMy_id(joinCompetitionBean.getMy_id());
			// No callback tag is passed here; onSuccess reads only the result text.
			requestHandler.sendRequest(UrlConstants.COMPETITION_ADD_PROJECT_TEAMER, CompetitionRequestParams.addProjectTeamer(bean));
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return "添加团队成员";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Only a result field equal to "1" closes the form; any other value, including a missing
		// field, keeps it open and shows a toast.
		if ("1".equals(JsonUtils.getKeyResult(result, "result"))) {
			ActivityUtils.finishActivity(this);
		} else {
			ToastUtils.show(this, "添加失败!!");
		}

	}
}
