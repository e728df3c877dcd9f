/*
 * Shows the exam's answer sheet. showView builds one titled grid of question numbers for each
 * question-type group and keeps each grid's adapter. showExamAnswerView and hideExamAnswerView
 * slide the sheet in and out and keep the ExamView's open flag and answer button in step. Tapping
 * a number moves the ExamView pager to that question and slides the sheet away. The question beans
 * are the same objects in which answers are recorded, so refreshing the kept adapters on each show
 * updates the highlights. showView must run before show or hide, since both use the ExamView it
 * stores.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.SimpleBaseAdapter;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试中的答题卡：按题型列出题号，已作答的题号高亮；点击题号跳到该题并收起答题卡
 */
public class ExamAnswerView extends RelativeLayout {

	/**
	 * Vertical container inside the scroll view that receives one inflated row per group.
	 */
	private LinearLayout addCarView;
	private LayoutInflater inflater;
	private ExamView examView;
	/**
	 * Rebuilt together with the rows by showView and refreshed by every showExamAnswerView.
	 */
	private List<AnswerGridAdapter> adapters = new ArrayList<AnswerGridAdapter>();

	public ExamAnswerView(Context context) {
		this(context, null);
	}

	public ExamAnswerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExamAnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		setBackgroundColor(Color.WHITE);
		// 答题卡盖在试卷上，吃掉自己的点击
		setClickable(true);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		addCarView = new LinearLayout(context);
		addCarView.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(addCarView, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(scrollView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 按题型显示答题卡
	 */
	@SuppressLint("InflateParams")
	public void showView(ExamView examView, List<ExamCarBean> carBeans) {
		this.examView = examView;
		// The old rows and adapters are cleared, so calling showView again replaces the sheet
		// instead of adding to it.
		addCarView.removeAllViews();
		adapters.clear();
		for (ExamCarBean carBean : carBeans) {
			// Inflated without a parent; the layout params are supplied when the row is added
			// below.
			View itemView = inflater.inflate(R.layout.common_exam_pager_answer_car_item, null);
			TextView txtIndex = (TextView) itemView.findViewById(R.id.txtIndex);
			GridView gridView = (GridView) itemView.findViewById(R.id.itemGridview);
			txtIndex.setText(carBean.getTypeName());
			// Final so that the click listener can look up this group's question by its grid
			// position.
			final List<ExamQuestionBean> questionBeans = carBean.getExamBeans();
			AnswerGridAdapter adapter = new AnswerGridAdapter(getContext(), questionBeans);
			gridView.setAdapter(adapter);
			adapters.add(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The pager is moved by the question's my_id, not by its grid position.
					ExamAnswerView.this.examView.getExamViewPager()
							.setCurrentExamPager(questionBeans.get(position).getMy_id());
					hideExamAnswerView();
				}
			});
			addCarView.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private class AnswerGridAdapter extends SimpleBaseAdapter {

		public AnswerGridAdapter(Context context, List<ExamQuestionBean> items) {
			super(context, items);
		}

		@Override
		public int getLayout() {
			return R.layout.common_exam_pager_answer_car_choose_item;
		}

		@Override
		public void initEvent(Object object) {
			ExamQuestionBean bean = (ExamQuestionBean) object;
			TextView optionView = TextView(R.id.txtItem);
			optionView.setText(String.valueOf(bean.getIndex()));
			// Answered questions get the green background with white text and the rest grey with
			// dark text. Both branches set colours, so a recycled cell never keeps the other
			// state.
			if (bean.isAnswered()) {
				optionView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_answer_result_green_bg));
				optionView.setTextColor(Color.WHITE);
			} else {
				optionView.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
				optionView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			}
		}
	}

	/**
	 * 展开答题卡（从下方滑入），刷新各题的作答状态
	 */
	public void showExamAnswerView() {
		examView.setOpenExamAnswerView(true);
		examView.getExamTopView().getAnswerBtn().setSelected(true);
		InputMethodManagerUtils.hideSoftInput(getContext(), this);
		// Answers may have changed since the grids were built, so every grid rebinds before the
		// sheet appears.
		for (AnswerGridAdapter adapter : adapters) {
			adapter.notifyDataSetChanged();
		}
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(300);
		setVisibility(View.VISIBLE);
		startAnimation(animation);
	}

	/**
	 * 收起答题卡（向下滑出）
	 */
	public void hideExamAnswerView() {
		// The flag and the button change at once, while the view itself goes GONE only when the
		// downward slide ends.
		examView.setOpenExamAnswerView(false);
		examView.getExamTopView().getAnswerBtn().setSelected(false);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
		startAnimation(animation);
	}
}
