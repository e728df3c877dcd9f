/*
 * Asks the server whether a survey or assessment may be taken, and explains a refusal in a popup.
 * Both request methods send through a caller-supplied BaseLoadRequestHandler, along with a map
 * holding the tag and the clicked bean, so the caller's callback can tell which request returned
 * and what was tapped. parseResultJson and isCanQuestionnaire read the answer, and requestPrompt
 * turns any other status into a message.
 */
package com.zalbetro.mlds.business.train.controller;

import android.app.Activity;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

import java.util.Map;

/**
 * 培训班问卷、评估能否参加。
 * 服务器在 "status" 中回答："1" 可以参加，"0" 不能参加，"2" 已过期，"3" 已经提交过。
 * 请求附带的 map 中 "tag" 是回调标识，"obj" 是被点击的问卷对象。
 */
public class IsCanQuestionnaire {

	public static final String CAN = "1";
	public static final String CANNOT = "0";
	public static final String OVER = "2";
	public static final String FINISH = "3";

	/** 调查问卷能否填写 */
	public static void requestCanSurvey(BaseLoadRequestHandler requestHandler, String survey_id, int tag, Object bean) {
		requestHandler.sendRequest(RequestTask.getUrl("train/paper/canSurvey"), TrianRequestParams.canSurvey(survey_id),
				callback(tag, bean));
	}

	/** 评估能否参加；type 为评估类型，原样作为 queryType 发送 */
	public static void requestCanAssessment(BaseLoadRequestHandler requestHandler, String assessment_id,
			String class_id, String type, int tag, Object bean) {
		requestHandler.sendRequest(RequestTask.getUrl("train/paper/canAssessment"),
				TrianRequestParams.canAssessment(assessment_id, class_id, type), callback(tag, bean));
	}

	private static Map<String, Object> callback(int tag, Object bean) {
		// The tag goes in through MapParamsUtils.callbackTag; the bean is added under
		// GlobalConstants.CALLBACK_OBJ.
		Map<String, Object> map = MapParamsUtils.callbackTag(tag);
		map.put(GlobalConstants.CALLBACK_OBJ, bean);
		return map;
	}

	/** 取出返回中的状态码，没有时为 "" */
	public static String parseResultJson(String json) {
		// An empty response and a missing status key both give "", which isCanQuestionnaire treats
		// as not allowed and requestPrompt shows as the generic request error.
		if (StringUtils.isEmpty(json)) {
			return "";
		}
		String status = JsonUtils.getKeyResult(json, "status");
		return status == null ? "" : status;
	}

	public static boolean isCanQuestionnaire(String status) {
		return StringUtils.isEquals(status, CAN);
	}

	/**
	 * 不能参加时的提示。tag 1 为问卷，2 为评估。
	 */
	public static void requestPrompt(Activity activity, String status, int tag) {
		// Any tag other than 2 is worded as a questionnaire, so both 1 and 0 give the
		// questionnaire label.
		String name = tag == 2 ? "评估" : "问卷";
		String content;
		// Example: status "3" gives the already-submitted text. Status "1", or any unknown code,
		// falls through to the generic error text.
		if (StringUtils.isEquals(status, OVER)) {
			content = "该" + name + "已过期，不能再参加。";
		} else if (StringUtils.isEquals(status, FINISH)) {
			content = "您已提交过该" + name + "。";
		} else if (StringUtils.isEquals(status, CANNOT)) {
			content = "该" + name + "暂时不能参加。";
		} else {
			content = ResourceUtils.getString(R.string.request_fail_error);
		}
		// Only the right button is given text and a listener, and it just closes the popup.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(content);
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
}
