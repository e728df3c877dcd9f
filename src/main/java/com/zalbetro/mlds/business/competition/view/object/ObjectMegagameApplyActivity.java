/*
 * Edits an existing project competition entry on the shared megagame apply layout. onCreate shows
 * the project rows, hides the rest and fills the fields from applyBean. submit checks only the
 * project time pair, then copies the form into submitBean and posts it to the modify-apply URL.
 * onSuccess closes both this screen and the details screen when the result is "1".
 */
package com.zalbetro.mlds.business.competition.view.object;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.base.BaseMegagameApplyActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.DateUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.Map;

@SuppressLint("InflateParams")
public class ObjectMegagameApplyActivity extends BaseMegagameApplyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView.findViewById(R.id.object_name).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.object_desc).setVisibility(View.VISIBLE);
		baseView.findViewById(R.id.layout_time).setVisibility(View.VISIBLE);
		
		baseView.findViewById(R.id.rongyu).setVisibility(View.GONE);
		baseView.findViewById(R.id.shanchang).setVisibility(View.GONE);
		baseView.findViewById(R.id.jianjie).setVisibility(View.GONE);
		baseView.findViewById(R.id.type).setVisibility(View.GONE);
		baseView.findViewById(R.id.price).setVisibility(View.GONE);
		baseView.findViewById(R.id.kechengjianjie).setVisibility(View.GONE);
		
		// A stored value of 暂无 becomes empty text, but for the two times it becomes the 请选择
		// placeholder, so submit's placeholder checks treat those times as not chosen.
		object_name.setText(StringUtils.isEquals(applyBean.getProject_name(), "暂无") ? "" : applyBean.getProject_name());
		object_desc.setText(StringUtils.isEquals(applyBean.getDirections(), "暂无") ? "" : applyBean.getDirections());
		object_start_time.setText(StringUtils.isEquals(applyBean.getProject_implement_begin_time(), "暂无") ? "请选择" : applyBean.getProject_implement_begin_time());
		object_end_time.setText(StringUtils.isEquals(applyBean.getProject_implement_end_time(), "暂无") ? "请选择" : applyBean.getProject_implement_end_time());
		
		kouhao.setText(StringUtils.isEquals(applyBean.getSlogan(), "暂无") ? "" : applyBean.getSlogan());
		
		// Selects the first division whose name equals applyBean's division name and stops; with
		// no match, setSelection is never called.
		for (int i = 0; i < zoneSpinner.getAdapter().getCount(); i++) {
			if(applyBean.getDivision_name().equals(((SpinnerBean) bean.getDivision_list().get(i)).getName())){
				zoneSpinner.setSelection(i, true);
				break;
			}
		}
	}

	/**
	 * Unlike the new-entry form, this submit does not check name, phone, email or zone; v is not
	 * read. The time pair has three outcomes: one side picked alone shows a prompt, two picked
	 * dates are compared, and the final else is reached only when both still show the placeholder.
	 */
	public void submit(View v) {
		if (!(object_start_time.getText() + "").equals("请选择")
				&& (object_end_time.getText() + "").equals("请选择")) {
			ToastUtils.show(this, StringUtils.emptyPrompt("结束时长"));
		} else if (!(object_end_time.getText() + "").equals("请选择")
				&& (object_start_time.getText() + "").equals("请选择")) {
			ToastUtils.show(this, StringUtils.emptyPrompt("开始时长"));
		} else if (!(object_start_time.getText() + "").equals("请选择")
				&& !(object_end_time.getText() + "").equals("请选择")) {
			// Dates are compared as milliseconds from DateUtils.strToDate; a start later than the
			// end stops the send, and equal times pass.
			if (DateUtils.strToDate(object_start_time.getText() + "").getTime() > DateUtils
					.strToDate(object_end_time.getText() + "").getTime()) {
				ToastUtils.show(this, "结束时间不能比开始时间小!");
			} else {
				// Fills submitBean the same way as the final else branch, starting with my_id
				// taken from applyBean's competition id.
				submitBean.setMy_id(applyBean.getCompetition_id());
				submitBean.setName(name.getText() + "");
				submitBean.setMobile(phone.getText() + "");
				submitBean.setEmail(email.getText() + "");
				submitBean.setWeixin(weixin.getText() + "");
				submitBean.setSlogan(kouhao.getText() + "");
				submitBean.setSynopsis(jianjie.getText() + "");
				submitBean.setProject_name(object_name.getText().toString());
				// Both times are real dates in this branch, so these placeholder checks never take
				// the empty-string side.
				if ((object_start_time.getText() + "").equals("请选择")) {
					submitBean.setProject_implement_begin_time("");
				} else {
					submitBean.setProject_implement_begin_time(object_start_time
							.getText() + "");
				}
				if ((object_end_time.getText() + "").equals("请选择")) {
					submitBean.setProject_implement_end_time("");
				} else {
					submitBean.setProject_implement_end_time(object_end_time
							.getText() + "");
				}
				submitBean.setDirections(object_desc.getText() + "");
				requestHandler.sendRequest(UrlConstants.COMPETITION_PROJECT_MODIFYAPPLYINFO, CompetitionRequestParams.objectApplyContent2(submitBean));
			}
		}else{
			// Both time fields hold the placeholder here, e.g. an entry stored with 暂无 times and
			// left untouched, so begin and end are both sent as empty strings.
			submitBean.setMy_id(applyBean.getCompetition_id());
			submitBean.setName(name.getText() + "");
			submitBean.setMobile(phone.getText() + "");
			submitBean.setEmail(email.getText() + "");
			submitBean.setWeixin(weixin.getText() + "");
			submitBean.setSlogan(kouhao.getText() + "");
			submitBean.setSynopsis(jianjie.getText() + "");
			submitBean.setProject_name(object_name.getText().toString());
			if ((object_start_time.getText() + "").equals("请选择")) {
				submitBean.setProject_implement_begin_time("");
			} else {
				submitBean.setProject_implement_begin_time(object_start_time
						.getText() + "");
			}
			if ((object_end_time.getText() + "").equals("请选择")) {
				submitBean.setProject_implement_end_time("");
			} else {
				submitBean.setProject_implement_end_time(object_end_time
						.getText() + "");
			}
			submitBean.setDirections(object_desc.getText() + "");
			requestHandler.sendRequest(UrlConstants.COMPETITION_PROJECT_MODIFYAPPLYINFO, CompetitionRequestParams.objectApplyContent2(submitBean));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Only "1" under result counts as success; it then closes the details screen held in the
		// static BaseCompetitionDetailsActivity.activity before closing this one.
		if("1".equals(JsonUtils.getKeyResult(result, "result"))){
			ToastUtils.show(this, "修改成功!");
			ActivityUtils.finishActivity(BaseCompetitionDetailsActivity.activity);
			ActivityUtils.finishActivity(this);
		}else{
			ToastUtils.show(this, "修改失败!");
		}
	}

}
