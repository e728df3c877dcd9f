/*
 * Drives the project-competition sign-up form on top of BaseApplyActivity's shared layout and
 * inherited fields. onCreate shows the project name, description and time rows and hides the rest.
 * submit checks the inputs in a fixed order, copies them into the inherited submitBean and sends
 * one of two request forms to the project apply URL. onSuccess reads the reply's result key and,
 * on success, closes this screen and the competition screen.
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.competition.view.base.BaseApplyActivity;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.DateUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.common.utils.ViewUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class ObjectApplyActivity extends BaseApplyActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared layout holds fields for several competition kinds, and these toggles pick the
		// project set.
		baseView.findViewById(R.id.object_name).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.object_desc).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.layout_time).setVisibility(View.VISIBLE);
		
		baseView.findViewById(R.id.rongyu).setVisibility(View.GONE);
		baseView.findViewById(R.id.shanchang).setVisibility(View.GONE);
		baseView.findViewById(R.id.jianjie).setVisibility(View.GONE);
		baseView.findViewById(R.id.type).setVisibility(View.GONE);
		baseView.findViewById(R.id.price).setVisibility(View.GONE);
		baseView.findViewById(R.id.kechengjianjie).setVisibility(View.GONE);
		
		// Sets the zone row's label through ViewUtils to the text this project form uses.
		ViewUtils.comGetTextView(baseView, R.id.zone, "选送赛区:");
	}
	
	/**
	 * Checks run top to bottom and only the first failing one shows a toast, so nothing is sent
	 * until every check passes; v is not read. The time fields hold the 请选择 placeholder until a
	 * date is picked, and the pair must be both picked or both left, e.g. a picked start with the
	 * end still on the placeholder stops at the missing-end prompt.
	 */
	public void submit(View v){
		if(StringUtils.isEmpty(name.getText().toString())){
			ToastUtils.show(this, StringUtils.emptyPrompt("姓名"));
		} else if(StringUtils.isEmpty(phone.getText().toString())){
			ToastUtils.show(this, StringUtils.emptyPrompt("手机"));
		} else if(!StringUtils.isMobileNO2(phone.getText().toString())){
			ToastUtils.show(this, StringUtils.errorPrompt("手机"));
		}else if(StringUtils.isEmpty(email.getText().toString())){
			ToastUtils.show(this, StringUtils.emptyPrompt("邮箱"));
		}else if(!StringUtils.isMailNo(email.getText().toString())){
			ToastUtils.show(this, StringUtils.errorPrompt("邮箱"));
		}else if(StringUtils.isEmpty(submitBean.getDivision_id())){
			ToastUtils.show(this, "请选择选送赛区");
		}else if(!(object_start_time.getText()+"").equals("请选择") && (object_end_time.getText()+"").equals("请选择")){
			ToastUtils.show(this, StringUtils.emptyPrompt("结束时长"));
		}else if(!(object_end_time.getText()+"").equals("请选择") && (object_start_time.getText()+"").equals("请选择")){
			ToastUtils.show(this, StringUtils.emptyPrompt("开始时长"));
		}else if(!(object_start_time.getText()+"").equals("请选择") && !(object_end_time.getText()+"").equals("请选择")
				&& DateUtils.strToDate(object_start_time.getText()+"").getTime() > DateUtils.strToDate(object_end_time.getText()+"").getTime()){
			ToastUtils.show(this, "结束时间不能比开始时间小!");
		} else{
			submitBean.setName(name.getText()+"");
			submitBean.setMobile(phone.getText()+"");
			submitBean.setEmail(email.getText()+"");
			submitBean.setWeixin(weixin.getText()+"");
			submitBean.setSlogan(kouhao.getText()+"");
			submitBean.setSynopsis(jianjie.getText()+"");
			submitBean.setProject_name(object_name.getText().toString());
			// A placeholder left in a time field is sent as an empty string, never as the
			// placeholder text itself.
			if((object_start_time.getText()+"").equals("请选择")){
				submitBean.setProject_implement_begin_time("");
			}else{
				submitBean.setProject_implement_begin_time(object_start_time.getText()+"");
			}
			if((object_end_time.getText()+"").equals("请选择")){
				submitBean.setProject_implement_end_time("");
			}else{
				submitBean.setProject_implement_end_time(object_end_time.getText()+"");
			}
			submitBean.setDirections(object_desc.getText()+"");
			// When UploadBitmap.bmp holds any bitmap, the objectApply parameters are sent with an
			// extra empty HashMap argument; otherwise only the text fields go through
			// objectApplyContent.
			if(!ListUtils.isEmpty(UploadBitmap.bmp)){
				requestHandler.sendRequest(UrlConstants.COMPETITION_PROJECT_APPLY, CompetitionRequestParams.objectApply(submitBean),new HashMap());
			}else{
				requestHandler.sendRequest(UrlConstants.COMPETITION_PROJECT_APPLY, CompetitionRequestParams.objectApplyContent(submitBean));
			}
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Success is the string "1" under the reply's result key; any other value shows the
		// failure toast and leaves the form open.
		if("1".equals(JsonUtils.getKeyResult(result, "result"))){
			ToastUtils.show(this, "报名成功!");
			// Closes the competition screen held in CompetitionActivity.context as well as this
			// form.
			ActivityUtils.finishActivity(CompetitionActivity.context);
			ActivityUtils.finishActivity(this);
		}else{
			ToastUtils.show(this, "报名失败!");
		}
	}
	
	
}
