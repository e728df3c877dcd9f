/*
 * Shows one course exam: a header with the exam name, start and end times, duration, total and
 * pass scores; a list of past attempts; a best-record row built from the first attempt; and an
 * exam button. The first render uses the serializable intent extra read in initEvent. When a
 * result for request code 2 carries the refresh flag, requestExamHistoryScore is called, and its
 * JSON reply reaches examHistoryScoreHandler, which replaces detailBean and redraws the page
 * through initViewDatas. The views looked up in initView must exist before initEvent runs, because
 * initEvent sets a listener on the button and renders at once.
 */
package com.zalbetro.mlds.business.course.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.adapter.ExamHistoryAdapter;
import com.zalbetro.mlds.business.course.bean.CourseExamDetailBean;
import com.zalbetro.mlds.business.course.bean.CourseExamHistoryBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.exam.ExamPagerController;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailExamInfoActivity extends SimpleActivity {

	/**
	 * @Title: 数据部分
	 */

	/** 成绩页面接口请求 */
	private ExamPagerController pagerController;

	/** 课程Id */
	private String course_id;

	/** 考试状态 */
	private String exam_status;

	/** 考试信息主体 */
	private CourseExamDetailBean detailBean;

	/** 考试历史适配器 */
	private ExamHistoryAdapter adapter;

	/**
	 * @Title: 初始化部分
	 */

	private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// what 1 shows the loading dialog, what 3 carries the JSON text in obj, and 4 and 7
			// only close the dialog; every other code is ignored but still reported as handled by
			// returning true.
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				try {
					String jsonStr = (String) msg.obj;
					// If parsing or rendering throws, the catch keeps the previous detailBean and
					// views as they were.
					detailBean = JsonUtils.parseToObjectBean(jsonStr, CourseExamDetailBean.class);
					initViewDatas();

				} catch (Exception e) {
					e.printStackTrace();
				}
				// This sits outside the try, so the dialog closes after a success and after a
				// parse or render failure alike.
				loadDialog.loadDialogDismiss();
				break;
			case 4:
			case 7:
				loadDialog.loadDialogDismiss();
				break;
			}
			return true;
		}

	});

	/** 最好成绩记录视图 */
	private RelativeLayout bastRecord;

	/** 全部考试历史数据 */
	private ListView allRecords;

	/** 我要考试 */
	private Button examBtn;

	@Override
	public int getLayout() {
		return R.layout.course_activity_detail_exam;
	}

	@Override
	protected void initView() {
		bastRecord = (RelativeLayout) findViewById(R.id.bastRecord);
		allRecords = (ListView) findViewById(R.id.allRecords);
		examBtn = (Button) findViewById(R.id.my_apply);
	}

	@Override
	protected void initEvent() {
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);

		// 获取页面控制器
		pagerController = new ExamPagerController(this, "course_exam");

		// course_id is kept for two later requests: starting the exam from the button and
		// refetching history in onActivityResult.
		course_id = getIntent().getStringExtra("course_id");
		// initViewDatas reads this bean straight away, so it has to be set before the call below.
		detailBean = (CourseExamDetailBean) getIntent().getSerializableExtra("serializeEntity");

		examBtn.setOnClickListener(this);

		// This is the first render; handler case 3 runs the same method again with fresh data.
		initViewDatas();
	}

	/** 显示数据 */
	private void initViewDatas() {
		// exam_status is stored before the rest of the render because showExamStateBtn, reached at
		// the end of initBestHistory on both of its paths, reads it.
		exam_status = detailBean.getPass_status();
		showHead();
		// A new adapter is built on each render, so a refreshed list fully replaces the old one.
		adapter = new ExamHistoryAdapter(mContext, detailBean.getList());
		allRecords.setAdapter(adapter);
		initBestHistory();
	}

	/** 最好成绩记录 */
	private void initBestHistory() {
		bastRecord.setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_feng));
		// Item 0 is shown as the best record, so the row is hidden when the list is empty.
		if (detailBean.getList().isEmpty()) {
			bastRecord.setVisibility(View.GONE);
			// The button state is still updated on this early return, so an empty history does not
			// skip it.
			showExamStateBtn();
			return;
		}
		bastRecord.setVisibility(View.VISIBLE);
		final CourseExamHistoryBean bean = detailBean.getList().get(0);

		TextView examTime = (TextView) bastRecord.findViewById(R.id.exam_time);
		examTime.setText(bean.getAnswer_time());

		// The score replaces the "%s" placeholder in the template, so a score of 85 puts "85"
		// where "%s" stood.
		String getScore = ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_score).replace("%s", String.valueOf(bean.getScore()));
		TextView txtExamStatus = (TextView) bastRecord.findViewById(R.id.exam_status);
		TextView txtExamScore = (TextView) bastRecord.findViewById(R.id.exam_score);
		TextView examLook = (TextView) bastRecord.findViewById(R.id.exam_look);

		final String item_exam_status = bean.getExam_status();
		// "0" shows the not-passed text and the score in red, "1" shows passed in green, and "2"
		// hides both views; any other value leaves both views as they were.
		if (item_exam_status.equals("0")) {
			txtExamStatus.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_nopass));
			txtExamStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_red));
			adapter.setTextView(txtExamScore, getScore, R.color.exam_pager_red);
		} else if (item_exam_status.equals("1")) {
			txtExamStatus.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_pass));
			txtExamStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
			adapter.setTextView(txtExamScore, getScore, R.color.exam_pager_green);
		} else if (item_exam_status.equals("2")) {
			txtExamStatus.setVisibility(View.INVISIBLE);
			txtExamScore.setVisibility(View.INVISIBLE);
		}
		// Status "2" shows the wait label, and a tap then only shows a toast; every other status
		// opens the result by its result id through the controller.
		if (item_exam_status.equals("2")) {
			examLook.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_wait));
		} else {
			examLook.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_look));
		}
		// The listener captures the final bean and status, so it always acts on the first item of
		// the render that set it.
		examLook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item_exam_status.equals("2")) {
					ToastUtils.show(mContext, preStr(R.string.course_detail_exam_answer_detail_item_wait_hint2));
				} else {
					pagerController.requestViewExamResult(bean.getResult_id(), 2, false);
				}
			}
		});
		showExamStateBtn();
	}

	private void showHead() {
		setText(R.id.exam_name, detailBean.getName());

		String startTime = preStr(R.string.exam_detail_head_start_time0).replace("%s", detailBean.getBegin_time());
		// The colour runs from just after the last full-width colon to the end of the string. If
		// there is no colon, lastIndexOf returns -1 and the start becomes 0, so the whole string
		// is coloured.
		getTextView(R.id.exam_begin_time).setText(setTxtStyle(startTime, startTime.lastIndexOf("：") + 1, startTime.length(), R.color.exam_pager_time_gray));
		String endTime = preStr(R.string.exam_detail_head_end_time0).replace("%s", detailBean.getEnd_time());
		getTextView(R.id.exam_end_time).setText(setTxtStyle(endTime, endTime.lastIndexOf("：") + 1, endTime.length(), R.color.exam_pager_time_gray));

		String examTime = preStr(R.string.exam_detail_head_test_time).replace("%s", detailBean.getTest_time());
		// The end is the last '分', so the unit stays uncoloured. For text such as "A：90分", start
		// is 2 and end is 4, which colours only "90".
		getTextView(R.id.exam_test_time).setText(setTxtStyle(examTime, examTime.lastIndexOf("：") + 1, examTime.lastIndexOf("分"), R.color.exam_pager_yellow));
		String allScore = preStr(R.string.exam_detail_head_total_score).replace("%s", String.valueOf(detailBean.getScore()));
		getTextView(R.id.exam_total_score).setText(setTxtStyle(allScore, allScore.lastIndexOf("：") + 1, allScore.lastIndexOf("分"), R.color.exam_pager_yellow));
		String passScore = preStr(R.string.exam_detail_head_pass_score).replace("%s", String.valueOf(detailBean.getPass_score()));
		getTextView(R.id.pass_mark_score).setText(setTxtStyle(passScore, passScore.lastIndexOf("：") + 1, passScore.lastIndexOf("分"), R.color.exam_pager_yellow));
	}

	private void showExamStateBtn() {
		// The button is shown only when the pass status is exactly "0".
		if (exam_status.equals("0")) {
			examBtn.setVisibility(View.VISIBLE);
		} else {
			examBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * setSpan needs 0 <= start <= end <= length or it throws. With EXCLUSIVE_EXCLUSIVE, text
	 * inserted at either edge of the range is not coloured.
	 */
	protected SpannableStringBuilder setTxtStyle(String strText, int start, int end, int color) {
		SpannableStringBuilder style = new SpannableStringBuilder(strText);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头部返回键
		case R.id.common_activity_backImage:
			// The back image returns RESULT_OK without data, while the hardware back key below
			// adds the refresh flag.
			setResult(Activity.RESULT_OK);
			ActivityUtils.finishActivity(mContext);
			break;
		// 参与考试
		case R.id.my_apply:
			// 检查网络后请求考试信息
			if (!PhoneUtils.isNetworkOk(mContext)) {
				// When offline, only a toast is shown and no request is sent.
				ToastUtils.show(mContext, R.string.common_network_wrong);
			} else {
				pagerController.requesExamInfo(course_id, "0");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public ExamPagerController getController() {
		// This returns the controller created in initEvent, which is null before that runs.
		return pagerController;
	}

	public CourseExamDetailBean getDetailBean() {
		return detailBean;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent resultData = new Intent();
			// The caller reads this flag from the result to decide whether to reload.
			resultData.putExtra(ExamPagerController.isRefreshData, true);
			setResult(Activity.RESULT_OK, resultData);
			ActivityUtils.finishActivity(mContext);
		}
		// This returns false for every key, the back key included, so the event is never marked
		// consumed here.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A refetch happens only for request code 2, with RESULT_OK, non-null data, the refresh
		// flag true and a working network; otherwise the page keeps its current data.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra(ExamPagerController.isRefreshData, false)) {
				if (PhoneUtils.isNetworkOk(mContext)) {
					pagerController.requestExamHistoryScore(course_id, examHistoryScoreHandler);
				}
			}
		}
	}
}
