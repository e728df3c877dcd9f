/*
 * Lesson-competition sign-up form built on BaseApplyActivity. onCreate adapts the shared form: it
 * hides the fields this form does not use, shows the type, price and course-description fields,
 * and relabels the zone row. submit checks the entries, copies them into submitBean and sends it
 * to COMPETITION_LESSON_APPLY through requestHandler. onSuccess reads the result key and, on
 * success, closes both this screen and CompetitionActivity.
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.competition.view.base.BaseApplyActivity;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要报名
 * 
 */
@SuppressLint("InflateParams")
public class CourseApplyActivity extends BaseApplyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields hidden here are not among those that submit copies into submitBean.
		baseView.findViewById(R.id.object_name).setVisibility(View.GONE);
		baseView.findViewById(R.id.object_desc).setVisibility(View.GONE);
		baseView.findViewById(R.id.layout_time).setVisibility(View.GONE);
		baseView.findViewById(R.id.rongyu).setVisibility(View.GONE);
		baseView.findViewById(R.id.shanchang).setVisibility(View.GONE);
		baseView.findViewById(R.id.jianjie).setVisibility(View.GONE);

		baseView.findViewById(R.id.type).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.price).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.kechengjianjie).setVisibility(View.VISIBLE);

		ViewUtils.comGetTextView(baseView, R.id.zone, "赛区:");
	}

	/**
	 * 提交资料
	 * 
	 * @param v
	 */
	public void submit(View v) {
		// 校验
		if (StringUtils.isEmpty(name.getText().toString())) {
			// Checks run in this order and stop at the first failure with a toast: name present,
			// phone present, phone format, email present, email format, and finally a zone chosen
			// into submitBean's division id.
			ToastUtils.show(this, StringUtils.emptyPrompt("姓名"));
			return;
		} else if (StringUtils.isEmpty(phone.getText().toString())) {
			ToastUtils.show(this, StringUtils.emptyPrompt("手机"));
			return;
		} else if (!StringUtils.isMobileNO2(phone.getText().toString())) {
			ToastUtils.show(this, StringUtils.errorPrompt("手机"));
			return;
		} else if (StringUtils.isEmpty(email.getText().toString())) {
			ToastUtils.show(this, StringUtils.emptyPrompt("邮箱"));
			return;
		} else if (!StringUtils.isMailNo(email.getText().toString())) {
			ToastUtils.show(this, StringUtils.errorPrompt("邮箱"));
			return;
		} else if (StringUtils.isEmpty(submitBean.getDivision_id())) {
			ToastUtils.show(this, "请选择赛区");
			return;
		}
		
		// 校验通过再执行请求操作
		submitBean.setName(name.getText() + "");
		submitBean.setMobile(phone.getText() + "");
		submitBean.setEmail(email.getText() + "");
		submitBean.setWeixin(weixin.getText() + "");
		submitBean.setSlogan(kouhao.getText() + "");
		submitBean.setDirections(kechengjianjie.getText() + "");

		// When pictures are held in UploadBitmap.bmp, courseApply is used with an extra empty
		// map; otherwise only the text content is sent.
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			requestHandler
			.sendRequest(
					UrlConstants.COMPETITION_LESSON_APPLY,
					CompetitionRequestParams
							.courseApply(submitBean),
					new HashMap());
		}else {
			requestHandler
			.sendRequest(
					UrlConstants.COMPETITION_LESSON_APPLY,
					CompetitionRequestParams
							.courseApplyContent(submitBean));
		}
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// result = 1:申请成功!
		if ("1".equals(JsonUtils.getKeyResult(result, "result"))) {
			// A result value of "1" means success: CompetitionActivity is finished through its
			// static context, then this screen. Any other value shows the failure toast and keeps
			// the form open.
			ToastUtils.show(this,"报名成功!");
			ActivityUtils.finishActivity(CompetitionActivity.context);
			ActivityUtils.finishActivity(this);
		}else {
			ToastUtils.show(this,"报名失败!");
		}
	}

}
