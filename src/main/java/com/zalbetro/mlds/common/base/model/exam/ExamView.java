/*
 * Hosts the exam screen: the header, the question pager, the answer card, the result view and the
 * previous/next buttons, all inflated from one layout. setExamView must be called once the
 * activity's main info is available. It copies the exam id and the result display mode into static
 * fields, resolves the child views and starts the header and the pager. The answer-card open flag
 * lives here and is read by the header's buttons and by the back-key handler, which closes the
 * card or saves and leaves much as the header's back button does.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActivityUtils;

/**
 * 考试试卷View 包括 头部、试卷、答题卡
 */
public class ExamView extends RelativeLayout implements View.OnClickListener {

	/**
	 * 考试结果显示模式
	 */
	public static final String ONLYSHOWSCORE = "1";
	/**
	 * These values are compared against showResultStyle. ONLYSHOWSCORE is the default until
	 * setExamView copies the mode from the main info.
	 */
	public static final String SHOWMYANSWER = "2";
	public static final String SHOWRIGHTANSWER = "3";
	// 显示考试结果模式
	public static String showResultStyle = ONLYSHOWSCORE;
	// 答题卡是否展开
	private boolean isOpenExamAnswerView;
	// ExamTopView
	private ExamTopView examTopView;
	// ExamAnswerView
	private ExamAnswerView examAnswerView;
	// ExamResultView
	private ExamResultView examResultView;
	// 试卷ViewPager
	private ExamViewPager examViewPager;
	// 考试id
	public static String exam_id;
	// 上一题按钮
	private ImageView preQuestionBtn;
	// 下一题按钮
	private ImageView nextQuestionBtn;
	// activity
	private ExamPagerActivity activity;

	public ExamView(Context context) {
		this(context, null);
	}

	public ExamView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * setExamView and onKeyDown rely on activity, which is set only when the host is
	 * ExamPagerActivity.
	 */
	public ExamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (context instanceof ExamPagerActivity) {
			activity = (ExamPagerActivity) context;
			LayoutInflater
					.from(context)
					.inflate(R.layout.common_exam_view, this, true);

		}
	}

	/**
	 * @方法说明 setExamView:解析考试数据
	 */
	public void setExamView() {
		// Both values are static, so they are shared with any other ExamView and hold whatever the
		// most recent setExamView wrote.
		exam_id = activity.getMainInfoBean().getExam_id();
		showResultStyle = activity.getMainInfoBean().getShowResultStyle();
		// findViewById
		examTopView = (ExamTopView) findViewById(R.id.examTopView);
		// All children are looked up before the showView calls, because the pager's showView reads
		// the top view, the answer card and the next button through this view's getters.
		examViewPager = (ExamViewPager) findViewById(R.id.examViewPager);
		examAnswerView = (ExamAnswerView) findViewById(R.id.examAnswerView);
		examResultView = (ExamResultView) findViewById(R.id.examResultView);
		preQuestionBtn = (ImageView) findViewById(R.id.preQuestionBtn);
		nextQuestionBtn = (ImageView) findViewById(R.id.nextQuestionBtn);
		// 显示头部view
		examTopView.showView(this);
		// 显示试卷viewpager
		examViewPager.showView(this);
		// 设置监听事件
		preQuestionBtn.setOnClickListener(this);
		nextQuestionBtn.setOnClickListener(this);
	}

	/**
	 * @return isOpenExamAnswerView
	 */
	public boolean isOpenExamAnswerView() {
		// Set from outside through setOpenExamAnswerView; the header and the back key treat it as
		// the answer card's open state.
		return isOpenExamAnswerView;
	}

	/**
	 * @param isOpenExamAnswerView
	 *            the isOpenExamAnswerView to set
	 */
	public void setOpenExamAnswerView(boolean isOpenExamAnswerView) {
		this.isOpenExamAnswerView = isOpenExamAnswerView;
	}

	public ExamTopView getExamTopView() {
		return examTopView;
	}

	public ExamViewPager getExamViewPager() {
		return examViewPager;
	}

	/**
	 * @return examAnswerView
	 */
	public ExamAnswerView getExamAnswerView() {
		return examAnswerView;
	}

	public ExamResultView getExamResultView() {
		return examResultView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the answer card open during an exam only closes it. Otherwise an unsubmitted
		// show_exam session gets the save dialog when the exam type is exam_exam or the user is a
		// student; every other case returns the result intent and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 答题卡展开与展开
			if (isOpenExamAnswerView
					&& ExamPagerActivity.isShowRightAnswer
							.equals("show_exam")) {
				examAnswerView.hideExamAnswerView();
			}
			// 如果到了试卷,且不显示正确答案
			else if (activity.getExam_type().equals(
					"exam_exam")
					&& ExamPagerActivity.isShowRightAnswer
							.equals("show_exam")) {
				// 删除已保存的数据
				if (activity.getCarchMyAnswerBean() != null) {
					// The cached answer record is deleted before saving anew or leaving.
					activity.getCarchMyAnswerBean().delete();
				}
				// show_exam的不提交的情况
				if (!activity.isHasSubMit()) {
					activity.getController().saveMyAnswerBeanDialog();

				} else {
					// show_exam的已提交的情况
					Intent intent = activity.getController()
							.getPagerController().getResultData();// 添加返回的数据
					activity.setResult(Activity.RESULT_OK, intent);
					ActivityUtils.finishActivity(activity);
				}
			} else {
				if (!activity.getIdentity_type().equals("0")) {
					Intent intent = activity.getController()
							.getPagerController().getResultData();// 添加返回的数据
					activity.setResult(Activity.RESULT_OK, intent);
					ActivityUtils.finishActivity(activity);
				} else {
					// 是学生
					// 答案状态不是show_exam
					if ((!ExamPagerActivity.isShowRightAnswer
							.equals("show_exam"))) {
						Intent intent = activity.getController()
								.getPagerController().getResultData();// 添加返回的数据
						activity.setResult(Activity.RESULT_OK, intent);
						ActivityUtils.finishActivity(activity);
					} else {
						// 考试状态
						// 考试状态未提交
						if (!activity.isHasSubMit()) {
							activity.getController().saveMyAnswerBeanDialog();

						} else {
							// 考试状态已提交
							Intent intent = activity.getController()
									.getPagerController().getResultData();// 添加返回的数据
							activity.setResult(Activity.RESULT_OK, intent);
							ActivityUtils.finishActivity(activity);
						}
					}
				}
			}
		}
		// Returns false in every case, so the key is reported as not consumed.
		return false;
	}

	/**
	 * @return preQuestionBtn
	 */
	public ImageView getPreQuestionBtn() {
		return preQuestionBtn;
	}

	/**
	 * @return nextQuestionBtn
	 */
	public ImageView getNextQuestionBtn() {
		return nextQuestionBtn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Navigation goes through the pager, which ignores moves past either end.
		case R.id.preQuestionBtn://点击上一题
			examViewPager.setPreExamPager();
			break;
		case R.id.nextQuestionBtn://点击下一题
			examViewPager.setNextExamPager();
			break;
		}
	}
}
