/*
 * Asks the server whether a survey is finished and reports the answer to SurveyDetailActivity. A
 * request sent without a callback tag lands in onSuccess, which reads the "result" value and calls
 * the success or fail method on the activity.
 */
package com.zalbetro.mlds.business.survey.controller;

import com.zalbetro.mlds.business.survey.view.SurveyDetailActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 问卷详情：离开前查询问卷是否已完成
 */
public class SurveyDetailController implements LoadRequesHandlerCallBack {

	private SurveyDetailActivity activity;
	private BaseLoadRequestHandler requestHandler;

	public SurveyDetailController(SurveyDetailActivity activity) {
		this.activity = activity;
		this.requestHandler = new BaseLoadRequestHandler(activity, this);
	}

	/**
	 * 查询问卷是否已完成，结果 0 为未完成
	 */
	public void requestSurveyIsFinish(String survey_id) {
		// No callback tag is passed, so onSuccess treats every reply as this check.
		requestHandler.sendRequest(RequestTask.getUrl("survey/isFinished"), RequestParams.get_isFinish_SURVEY(survey_id));
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		String flag = null;
		try {
			flag = JsonUtils.getKeyResult(result, "result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse exception and an empty or missing result both call finishSurveyFail; any other
		// value, "0" included, goes to finishSurveySuccess unchanged.
		if (StringUtils.isEmpty(flag)) {
			activity.finishSurveyFail();
		} else {
			activity.finishSurveySuccess(flag);
		}
	}

}
