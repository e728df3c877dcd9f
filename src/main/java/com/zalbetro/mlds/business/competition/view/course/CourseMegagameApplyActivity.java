/*
 * Edit form for an existing course sign-up. After the base activity builds the shared apply form,
 * it hides the tutor-only fields and shows the course type, fee and course-intro fields. It
 * pre-fills the text fields and sets the division, teaching-type and fee spinners to the saved
 * values. submit copies the text fields into submitBean and posts them without validation.
 * onSuccess closes both this screen and the details screen when the result field is "1".
 */
package com.zalbetro.mlds.business.competition.view.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.competition.view.base.BaseCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.base.BaseMegagameApplyActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;

import java.util.Map;

/**
 * 课程报名修改页 
 */
@SuppressLint("InflateParams")
public class CourseMegagameApplyActivity  extends BaseMegagameApplyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first; baseView, applyBean, bean and the spinners are only used
		// after it returns.
		super.onCreate(savedInstanceState);
		//只需要隐藏部分view
		baseView.findViewById(R.id.object_name).setVisibility(View.GONE);//导师姓名
		baseView.findViewById(R.id.object_desc).setVisibility(View.GONE);//基本描述
		baseView.findViewById(R.id.layout_time).setVisibility(View.GONE);//相对赛程时间
		baseView.findViewById(R.id.rongyu).setVisibility(View.GONE);//荣誉奖项
		baseView.findViewById(R.id.shanchang).setVisibility(View.GONE);//擅长领域
		baseView.findViewById(R.id.jianjie).setVisibility(View.GONE);//教学简介
		baseView.findViewById(R.id.type).setVisibility(View.VISIBLE);//课程类型
		baseView.findViewById(R.id.price).setVisibility(View.VISIBLE);//收费标准
		baseView.findViewById(R.id.kechengjianjie).setVisibility(View.VISIBLE);//课程简介
		// The literal "暂无" is turned into an empty field instead of being copied into the editor;
		// the slogan below follows the same rule.
		kechengjianjie.setText(StringUtils.isEquals(applyBean.getDirections(), "暂无") ? "" :applyBean.getDirections()); 
			kouhao.setText(StringUtils.isEquals(applyBean.getSlogan(),"暂无") ? "" : applyBean.getSlogan());  
			// 设置下拉列表的值
			int count = zoneSpinner.getAdapter().getCount();
		    //赛区
			for ( int i = 0 ; i <count ; i++)
			{
				// Each loop counts through the spinner's adapter but reads names from the matching
				// list in bean, so both must have the same order and length. The first equal name
				// is selected and the loop stops; with no match the spinner keeps its current
				// selection. For example, if the saved division is the third entry,
				// setSelection(2, true) is called.
				if(applyBean.getDivision_name().equals(((SpinnerBean) bean.getDivision_list().get(i)).getName()))
				{
					zoneSpinner.setSelection(i, true);
					break;
				}
			}
			//课程类型
			count = typeSpinner.getAdapter().getCount();
			for ( int i = 0 ; i <count ; i++)
			{
				if(applyBean.getTeaching_type_name().equals(((SpinnerBean) bean.getTeaching_type_list().get(i)).getName()))
				{
					typeSpinner.setSelection(i, true);
					break;
				}
			}
			//收费标准
			count = priceSpinner.getAdapter().getCount();
			for ( int i = 0 ; i <count ; i++)
			{
				if(applyBean.getLesson_pay_interval().equals(((SpinnerBean) bean.getLessonpay_list().get(i)).getName()))
				{
					priceSpinner.setSelection(i, true);
					break;
				}
			}
	}
	/**
	 * Direction:submit
	 * 不对参数进行校验,向服务器发送修改请求
	 * @param v
	 */
	public void submit(View v) {
		// my_id takes the competition id of the loaded sign-up record. Appending "" turns each
		// field's CharSequence into a String.
		submitBean.setMy_id(applyBean.getCompetition_id());
		submitBean.setName(name.getText() + "");
		submitBean.setMobile(phone.getText() + "");
		submitBean.setEmail(email.getText() + "");
		submitBean.setWeixin(weixin.getText() + "");
		submitBean.setSlogan(kouhao.getText() + "");
		submitBean.setDirections(kechengjianjie.getText() + "");
		// The request goes through requestHandler; onSuccess below handles the reply.
		requestHandler.sendRequest(UrlConstants.COMPETITION_LESSON_MODIFYAPPLYINFO,
				CompetitionRequestParams.courseApplyContent(submitBean));
	}
	/**
	 * Direction:请求成功返回
	 */
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Only a result value of exactly "1" counts as success. Any other value, or null, shows
		// the failure toast and keeps this screen open.
		if ("1".equals(JsonUtils.getKeyResult(result, "result"))) {
			ToastUtils.show(this, "修改成功!");
			// Closes the details activity held in the base class's static field, and then this
			// screen.
			ActivityUtils.finishActivity(BaseCompetitionDetailsActivity.activity);
			ActivityUtils.finishActivity(this);
		} else {
			ToastUtils.show(this, "修改失败!");
		}
	}
}
