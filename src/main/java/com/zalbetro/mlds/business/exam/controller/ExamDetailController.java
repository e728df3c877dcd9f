/*
 * Sends the exam page's server requests and routes each reply back to the page that asked for it.
 * Every request goes through the same BaseLoadRequestHandler with an int tag attached, and that
 * handler calls back onSuccess with the tag in its params. onSuccess reads the tag, parses the
 * reply and calls the matching method on the host activity, but only if the host is the type that
 * has that method. Any exception while parsing or dispatching is printed and shown as a
 * request-exception toast. The constructor also creates an ExamPagerController in EXAM_EXAM mode,
 * which getPagerController returns.
 */
package com.zalbetro.mlds.business.exam.controller;

import com.zalbetro.mlds.business.exam.bean.ExamDetailBean;
import com.zalbetro.mlds.business.exam.bean.ExamIsBeginBean;
import com.zalbetro.mlds.business.exam.bean.SimuExamDetailBean;
import com.zalbetro.mlds.business.exam.view.ExamDetailActivity;
import com.zalbetro.mlds.business.exam.view.SimuExamDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.exam.ExamPagerController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 考试详情和模拟考试详情的控制器：开始考试、报名、取消报名、刷新详情
 */
public class ExamDetailController implements SimpleActivity.SimpleControllerImpl, LoadRequesHandlerCallBack {

	/**
	 * Each tag is attached to its request with MapParamsUtils.callbackTag and read back in
	 * onSuccess. The values must stay distinct, or a reply would be sent to the wrong handler.
	 */
	private static final int TAG_START = 1;
	private static final int TAG_APPLY = 2;
	private static final int TAG_UNAPPLY = 3;
	private static final int TAG_DETAIL = 4;
	private static final int TAG_SIMU_DETAIL = 5;

	/**
	 * The host is checked with instanceof before each callback, so one controller can serve both
	 * ExamDetailActivity and SimuExamDetailActivity.
	 */
	private SimpleActivity activity;
	private ExamPagerController pagerController;
	private BaseLoadRequestHandler requestHandler;

	public ExamDetailController(SimpleActivity activity) {
		this.activity = activity;
		this.pagerController = new ExamPagerController(activity, ExamPagerController.EXAM_EXAM);
		// Passing this as the callback routes every successful reply into onSuccess.
		this.requestHandler = new BaseLoadRequestHandler(activity, this);
	}

	public ExamPagerController getPagerController() {
		return pagerController;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 显示到分钟
	 */
	public String changeTimeFormat(String time) {
		// An empty time gives an empty string rather than a formatted value.
		if (StringUtils.isEmpty(time)) {
			return "";
		}
		// Cuts a full "yyyy-MM-dd HH:mm:ss" value (19 characters) to its first 16, "yyyy-MM-dd
		// HH:mm", which drops the seconds. Strings of 16 characters or fewer are returned
		// unchanged.
		if (time.length() > 16) {
			return time.substring(0, 16);
		}
		return time;
	}

	/**
	 * 考试是否可以开始
	 */
	public void requesStartExam(String exam_id) {
		// This is the only request built with getExamIsCanStart. Apply, cancel and both detail
		// requests reuse the get_Exam_Detail params.
		requestHandler.sendRequest(RequestTask.getUrl("exam/isBegin"), RequestParams.getExamIsCanStart(exam_id),
				MapParamsUtils.callbackTag(TAG_START));
	}

	/**
	 * 报名考试
	 */
	public void requestApplyExam(String exam_id) {
		requestHandler.sendRequest(RequestTask.getUrl("exam/apply"), RequestParams.get_Exam_Detail(exam_id),
				MapParamsUtils.callbackTag(TAG_APPLY));
	}

	/**
	 * 取消报名
	 */
	public void requestUnApplyExam(String exam_id) {
		requestHandler.sendRequest(RequestTask.getUrl("exam/cancelApply"), RequestParams.get_Exam_Detail(exam_id),
				MapParamsUtils.callbackTag(TAG_UNAPPLY));
	}

	/**
	 * 刷新考试详情
	 */
	public void requesExamDetail(String exam_id) {
		requestHandler.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(exam_id),
				MapParamsUtils.callbackTag(TAG_DETAIL));
	}

	/**
	 * 刷新模拟考试详情
	 */
	public void requestSimuExamDetail(String exam_id) {
		requestHandler.sendRequest(RequestTask.getUrl("exam/simulate/detail"), RequestParams.get_Exam_Detail(exam_id),
				MapParamsUtils.callbackTag(TAG_SIMU_DETAIL));
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		// Without params there is no tag to switch on, so the reply is dropped.
		if (MapUtils.isEmpty(params)) {
			return;
		}
		try {
			switch (MapParamsUtils.getTag(params)) {
			case TAG_START:
				// A null bean is not forwarded here. The TAG_DETAIL branch below, by contrast,
				// passes its parsed bean on even when it is null.
				ExamIsBeginBean isBeginBean = JsonUtils.parseToObjectBean(result, ExamIsBeginBean.class);
				if (isBeginBean != null && activity instanceof ExamDetailActivity) {
					((ExamDetailActivity) activity).startExamSuccess(isBeginBean);
				}
				break;
			case TAG_APPLY:
				// Only the "result" key of the reply is handed to the page, not the whole body.
				if (activity instanceof ExamDetailActivity) {
					((ExamDetailActivity) activity).applyExamSuccess(JsonUtils.getKeyResult(result, "result"));
				}
				break;
			case TAG_UNAPPLY:
				if (activity instanceof ExamDetailActivity) {
					((ExamDetailActivity) activity).unApplyExamSuccess(JsonUtils.getKeyResult(result, "result"));
				}
				break;
			case TAG_DETAIL:
				if (activity instanceof ExamDetailActivity) {
					((ExamDetailActivity) activity).detailExamSuccess(JsonUtils.parseToObjectBean(result, ExamDetailBean.class));
				}
				break;
			case TAG_SIMU_DETAIL:
				SimuExamDetailBean simuBean = JsonUtils.parseToObjectBean(result, SimuExamDetailBean.class);
				if (simuBean != null && activity instanceof SimuExamDetailActivity) {
					((SimuExamDetailActivity) activity).updateSimlutaExam(simuBean);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, R.string.common_request_exception);
		}
	}

}
