/*
 * Lecturer sign-up form built on the shared apply screen. onCreate hides the project-specific
 * fields and shows the lecturer fields. submit validates the input, copies it into submitBean and
 * posts it; onSuccess reports the result and closes the flow.
 */
package com.zalbetro.mlds.business.competition.view.lecturer;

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

@SuppressLint("InflateParams")
public class LecturerApplyActivity extends BaseApplyActivity {
	//重写父类的方法 抽取相同的部分
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Project name, description and time are not part of a lecturer application. Honors,
		// speciality, introduction, type and fee are.
		baseView.findViewById(R.id.object_name).setVisibility(View.GONE);
		baseView.findViewById(R.id.object_desc).setVisibility(View.GONE);
		baseView.findViewById(R.id.layout_time).setVisibility(View.GONE);
		
		baseView.findViewById(R.id.rongyu).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.shanchang).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.jianjie).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.type).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.price).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.kechengjianjie).setVisibility(View.GONE);
		
		// Relabels two inherited fields: zone becomes competition division, and price becomes the
		// fee range.
		ViewUtils.comGetTextView(baseView, R.id.zone, "赛区:");
		ViewUtils.comGetTextView(baseView, R.id.price, "课酬区间:");
	}

	public void submit(View v) {
		// Checks run in order and stop at the first failure, with a toast. Name, phone, email and
		// a chosen division are required, and phone and email must also match their formats.
		// WeChat, slogan and the text fields are optional.
		if (StringUtils.isEmpty(name.getText().toString())) {
			ToastUtils.show(this, StringUtils.emptyPrompt("姓名"));
		} else if (StringUtils.isEmpty(phone.getText().toString())) {
			ToastUtils.show(this, StringUtils.emptyPrompt("手机"));
		} else if (!StringUtils.isMobileNO2(phone.getText().toString())) {
			ToastUtils.show(this, StringUtils.errorPrompt("手机"));
		} else if (StringUtils.isEmpty(email.getText().toString())) {
			ToastUtils.show(this, StringUtils.emptyPrompt("邮箱"));
		} else if (!StringUtils.isMailNo(email.getText().toString())) {
			ToastUtils.show(this, StringUtils.errorPrompt("邮箱"));
		} else if (StringUtils.isEmpty(submitBean.getDivision_id())) {
			ToastUtils.show(this, "请选择赛区");
		} else {
			// Appending "" turns each field's CharSequence into a String.
			submitBean.setName(name.getText() + "");
			submitBean.setMobile(phone.getText() + "");
			submitBean.setEmail(email.getText() + "");
			submitBean.setWeixin(weixin.getText() + "");
			submitBean.setSlogan(kouhao.getText() + "");
			submitBean.setSynopsis(jianjie.getText() + "");
			submitBean.setInterest(rongyu.getText() + "");
			submitBean.setSpeciality(shanchang.getText() + "");
			// When UploadBitmap.bmp holds images, the lectureApply parameters are sent with an
			// extra empty map. Otherwise only the text content is sent.
			if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
				requestHandler.sendRequest(
						UrlConstants.COMPETITION_LECTURE_APPLY,
						CompetitionRequestParams.lectureApply(submitBean),
						new HashMap<String, Object>());
			} else {
				requestHandler.sendRequest(
						UrlConstants.COMPETITION_LECTURE_APPLY,
						CompetitionRequestParams.lectureApplyContent(submitBean));
			}
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Only a "result" value of "1" counts as success. Both the competition activity and this
		// form are then finished, so the user leaves the whole sign-up flow.
		if ("1".equals(JsonUtils.getKeyResult(result, "result"))) {
			ToastUtils.show(this,"报名成功!");
			ActivityUtils.finishActivity(CompetitionActivity.context);
			ActivityUtils.finishActivity(this);
		} else {
			ToastUtils.show(this,"报名失败!");
		}
	}

}
