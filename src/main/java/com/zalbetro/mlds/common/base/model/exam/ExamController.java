/*
 * Prepares exam data for ExamPagerActivity and handles leaving without submitting.
 * getExamQuestionData merges the activity's four type groups into one numbered list, cached until
 * a group object changes. getAnswerData regroups that list for the answer sheet, and getMyAnswer
 * turns the answers held in those beans into JSON. On exit, saveMyAnswerBeanDialog asks for
 * confirmation. saveExamDatas then stops the timer, stores the answers and remaining time through
 * LitePal for EXAM_EXAM exams, sets the result from ExamPagerController and finishes the activity.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.app.Activity;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.exam.bean.CarchMyAnswerBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 试卷页面（ExamPagerActivity）的控制器：整理试题和答题卡、收集作答、保存未交卷的作答；
 * 请求和交卷由 ExamPagerController 完成。
 */
public class ExamController implements SimpleActivity.SimpleControllerImpl {

	private ExamPagerActivity activity;
	private String exam_type;
	private ExamPagerController pagerController;
	/** 整张试卷的试题（试卷页面和答题卡共用这些对象，作答记在其中） **/
	private List<ExamQuestionBean> questionBeans;
	/** questionBeans 来自的四种题型，题型换了（如交卷后查看答案）时重新整理 **/
	private ExamTypeMapBean[] sourceBeans;

	public ExamController(ExamPagerActivity activity, String exam_type) {
		this.activity = activity;
		this.exam_type = exam_type;
		this.pagerController = new ExamPagerController(activity, exam_type);
	}

	public ExamPagerController getPagerController() {
		return pagerController;
	}

	/**
	 * 整张试卷的试题：依次为单选、多选、判断、问答，题号从 1 起连续编排
	 */
	public List<ExamQuestionBean> getExamQuestionData() {
		// The four groups are read fresh on every call and compared by reference with the ones
		// last used.
		ExamTypeMapBean[] current = new ExamTypeMapBean[] { activity.getSingleBean(), activity.getMultiBean(),
				activity.getJudgeBean(), activity.getQuestionBean() };
		if (questionBeans != null && sameSources(current)) {
			return questionBeans;
		}
		// Type ids are assigned by position in current. For example, two single-choice and three
		// judge questions with no multiple-choice group get indexes 1–2 with type "1" and 3–5 with
		// type "3".
		String[] typeIds = { "1", "2", "3", "5" };
		questionBeans = new ArrayList<ExamQuestionBean>();
		int index = 1;
		for (int i = 0; i < current.length; i++) {
			// A missing group, or one without a question list, is skipped without using up an
			// index.
			if (current[i] == null || current[i].getQuestionList() == null) {
				continue;
			}
			for (ExamQuestionBean bean : current[i].getQuestionList()) {
				bean.setTypeId(typeIds[i]);
				bean.setIndex(index++);
				questionBeans.add(bean);
			}
		}
		// Saved only after a rebuild, so later calls return the same list and bean objects that
		// hold the answers.
		sourceBeans = current;
		return questionBeans;
	}

	private boolean sameSources(ExamTypeMapBean[] current) {
		if (sourceBeans == null) {
			return false;
		}
		for (int i = 0; i < current.length; i++) {
			// Compared by identity, not equals: new group objects force a rebuild even when their
			// content is the same.
			if (current[i] != sourceBeans[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 答题卡：按题型分组，组名取题型名称，没有时用默认名称
	 */
	public List<ExamCarBean> getAnswerData(List<ExamQuestionBean> beans) {
		String[] typeIds = { "1", "2", "3", "5" };
		String[] defaultNames = { "单选题", "多选题", "判断题", "问答题" };
		ExamTypeMapBean[] typeBeans = { activity.getSingleBean(), activity.getMultiBean(), activity.getJudgeBean(),
				activity.getQuestionBean() };
		List<ExamCarBean> carBeans = new ArrayList<ExamCarBean>();
		for (int i = 0; i < typeIds.length; i++) {
			List<ExamQuestionBean> group = new ArrayList<ExamQuestionBean>();
			for (ExamQuestionBean bean : beans) {
				if (typeIds[i].equals(bean.getTypeId())) {
					group.add(bean);
				}
			}
			// Types with no questions get no group, and a group's name falls back to the default
			// when the type bean or its name is missing.
			if (group.isEmpty()) {
				continue;
			}
			String name = typeBeans[i] != null && typeBeans[i].getTypeName() != null ? typeBeans[i].getTypeName()
					: defaultNames[i];
			carBeans.add(new ExamCarBean(name, group));
		}
		return carBeans;
	}

	/**
	 * 当前的作答：试题id→答案 的 JSON（选择题为所选选项id，多个以逗号分隔；问答题为文字；未答为空串）
	 */
	public String getMyAnswer() {
		JSONObject answers = new JSONObject();
		try {
			// Each question's my_id becomes a key and a null answer becomes "". An exception stops
			// the loop, and the JSON built so far is returned.
			for (ExamQuestionBean bean : getExamQuestionData()) {
				String answer = bean.getQuestionContent();
				answers.put(bean.getMy_id(), answer == null ? "" : answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return answers.toString();
	}

	/**
	 * 读取本用户在该考试保存的作答，没有时为 null
	 */
	public CarchMyAnswerBean getCarchMyAnswerBean(String exam_id) {
		// findLast returns the most recently saved matching row, or null when no row matches.
		return DataSupport.where("orgName = ? and user_id = ? and exam_id = ?", ZXYApplication.getLogin_Org(),
				ZXYApplication.getUserId_2(), exam_id).findLast(CarchMyAnswerBean.class);
	}

	/**
	 * 保存当前的作答和剩余时间（替换该考试之前保存的）
	 */
	public void saveExamDatasCarch() {
		String exam_id = activity.getMainInfoBean().getExam_id();
		// Earlier rows for this org, user and exam are deleted first, so only one saved answer set
		// remains.
		DataSupport.deleteAll(CarchMyAnswerBean.class, "orgName = ? and user_id = ? and exam_id = ?",
				ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), exam_id);
		String canUsedTime = activity.getExamView().getExamTopView().getTimeBtn().getText().toString();
		// Timer text without a colon is stored as "00:00".
		if (canUsedTime.indexOf(":") < 0) {
			canUsedTime = "00:00";
		}
		new CarchMyAnswerBean(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), exam_id, getMyAnswer(),
				canUsedTime).save();
	}

	/**
	 * 不交卷退出：测试考试保存作答（下次进入可继续），然后带结果结束页面
	 */
	public void saveExamDatas() {
		// The timer stops first, so the time text read while saving no longer changes.
		activity.getExamView().getExamTopView().stopExamTime();
		// Only EXAM_EXAM exams keep their answers; a failed save is printed and the exit goes on.
		if (ExamPagerController.EXAM_EXAM.equals(exam_type)) {
			try {
				saveExamDatasCarch();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.setResult(Activity.RESULT_OK, pagerController.getResultData());
		ActivityUtils.finishActivity(activity);
	}

	/**
	 * 未交卷时按返回：确认后不交卷退出
	 */
	public void saveMyAnswerBeanDialog() {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// The message says whether answers will be kept, matching the EXAM_EXAM check in
		// saveExamDatas.
		popupWindow.getContent().setText(ExamPagerController.EXAM_EXAM.equals(exam_type)
				? "还没有交卷，退出后将保存已作答的答案，下次可继续作答。确定退出吗？"
				: "还没有交卷，退出后本次作答将不会保存。确定退出吗？");
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.cancel));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Confirm dismisses the popup before exiting, while cancel only dismisses it.
				saveExamDatas();
			}
		});
	}
}
