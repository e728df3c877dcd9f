/*
 * Detail screen for a simulated exam. It reads a SimuExamDetailBean and an "exam_state" string
 * from the intent, then shows the header, the history list or an empty hint, and the action
 * button. The state is compared with the simulated-end tag string: that value disables the button,
 * and any other value lets a click open WebViewExamActivity with the exam's URL, name and id.
 * onRestart re-requests the detail, and updateSimlutaExam swaps in a new bean but redraws only the
 * history.
 */
package com.zalbetro.mlds.business.exam.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbetro.mlds.business.exam.adapter.SimuExamHistoryAdapter;
import com.zalbetro.mlds.business.exam.bean.SimuExamDetailBean;
import com.zalbetro.mlds.business.exam.bean.SimuExamHistoryBean;
import com.zalbetro.mlds.business.exam.controller.ExamDetailController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.activity.WebViewExamActivity;
import com.zalbetro.mlds.common.myview.imageview.scaleview.LogoImageView;
import com.zalbetro.mlds.common.myview.listview.NoScrollListView;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.List;

public class SimuExamDetailActivity extends SimpleActivity {

	private NoScrollListView listView;
	private TextView txtNohistory;
	private ExamDetailController controller;
	private SimuExamHistoryAdapter adapter;
	private SimuExamDetailBean detailBean;
	private Button examBtn;
	private String exam_state;

	@Override
	public int getLayout() {
		return R.layout.exam_activity_detail_simlation;
	}

	@Override
	protected void initView() {
		listView = (NoScrollListView) findViewById(R.id.exam_history_listView);
		txtNohistory = (TextView) findViewById(R.id.no_history);
		examBtn = (Button) findViewById(R.id.my_apply);
	}

	@Override
	protected void initEvent() {
		controller = new ExamDetailController(this);
		detailBean = (SimuExamDetailBean) getIntent().getSerializableExtra("serializeEntity");
		// getExtras() is used without a null check, so the launching intent must carry extras.
		// Reading "serializeEntity" above already relies on that.
		exam_state = getIntent().getExtras().getString("exam_state");
		findViewById(R.id.back_btn).setOnClickListener(this);
		examBtn.setOnClickListener(this);
		
		showHead();
		showHistoryExam();

		showExamStateBtn(exam_state);
	}

	private void showHistoryExam() {
		List<SimuExamHistoryBean> historyBeans = detailBean.getHistory_list();
		// A null or empty history shows the hint and hides the list. Both views are set on every
		// call, so a later update can switch either way.
		if (historyBeans != null && historyBeans.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			txtNohistory.setVisibility(View.GONE);
			// A new adapter is built on each call rather than updating the old one with the new
			// list.
			adapter = new SimuExamHistoryAdapter(mContext, historyBeans);
			listView.setAdapter(adapter);
		} else {
			txtNohistory.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	private void showHead() {
		setText(R.id.title_textview, preStr(R.string.exam_detail_title));
		setText(R.id.exam_name, detailBean.getName());

		// Unlike the regular detail screen, values are passed to a format-style setText overload
		// with no colored spans.
		setText(R.id.exam_begin_time, R.string.exam_detail_head_start_time, controller.changeTimeFormat(detailBean.getBegin_time()));
		setText(R.id.exam_end_time, R.string.exam_detail_head_end_time, controller.changeTimeFormat(detailBean.getEnd_time()));
		setText(R.id.exam_test_time, R.string.exam_detail_head_test_time, detailBean.getTest_time());
		setText(R.id.exam_total_score, R.string.exam_detail_head_total_score, String.valueOf(detailBean.getScore()));// 总分
		setText(R.id.pass_mark_score, R.string.exam_detail_head_pass_score, String.valueOf(detailBean.getPass_score()));// 及格分数
		setText(R.id.TestBrief, detailBean.getDescription());
		((LogoImageView) findViewById(R.id.exam_icon)).loadUrl(detailBean.getCover(), R.drawable.course_kcxq_photo);
	}

	private void showExamStateBtn(String state) {
		// Only the simulated-end tag disables the button. Since exam_state is read once in
		// initEvent, the button is never re-enabled here.
		if (state.equals(preStr(R.string.exam_fragment_tag_simu_end))) {
			examBtn.setText(ResourceUtils.getString(R.string.exam_detail_bottom_exam_timeover));
			examBtn.setEnabled(false);
			examBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_btn_n_gray));
			examBtn.setTextColor(getResources().getColor(R.color.common_brief_color));
		} else {
			examBtn.setText(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_try));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.my_apply:
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext, R.string.common_network_wrong);
				return;
			}
			showExam();
			break;
		default:
			break;
		}

	}

	private void showExam() {
		Intent intent = new Intent(SimuExamDetailActivity.this, WebViewExamActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", detailBean.getUrl());
		bundle.putString("title", detailBean.getName());
		bundle.putString("examId", detailBean.getMy_id());
		// The web screen is told not to request finishing the exam.
		bundle.putBoolean("isRequestFinishExam", false);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-requests the detail on return, for example after a practice attempt in the web
		// screen. updateSimlutaExam accepts the refreshed bean.
		controller.requestSimuExamDetail(detailBean.getMy_id());
	}

	/**
	 * Replaces detailBean and redraws only the history. The header and button keep their earlier
	 * values.
	 */
	public void updateSimlutaExam(SimuExamDetailBean bean) {
		detailBean = bean;
		showHistoryExam();
	}
	
}
