/*
 * Shows one choice question. The constructor builds a scrolling title, option list and answer
 * line, and showView fills them from an ExamQuestionBean, choosing exam or review mode from the
 * static ExamPagerActivity.isShowRightAnswer. In exam mode the selection comes from the activity's
 * saved-answer JSON when present, and each tap rewrites the bean's questionContent and answered
 * flag. In review mode the buttons are disabled and the answer line compares the activity's answer
 * map with the bean's correct indexes. optionButtons keeps the buttons so that a tap can reset the
 * others and rebuild the answer.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbetro.mlds.common.base.model.exam.bean.ExamOptionBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择题（单选 "1"、多选 "2"、判断 "3"）：题干和 A、B、C… 选项。
 * 考试时选中的选项id（多选以逗号分隔）记入试题的 questionContent；查看答案时显示我的答案和正确答案，不能修改。
 */
public class ExamChoiceView extends ExamShowItem {

	/**
	 * Null when the hosting context is not an ExamPagerActivity; showView then skips saved answers
	 * and answer maps.
	 */
	private ExamPagerActivity activity;
	private TextView titleView;
	private LinearLayout optionLayout;
	private TextView answerView;
	private ExamQuestionBean questionBean;
	private List<CompoundButton> optionButtons = new ArrayList<CompoundButton>();

	public ExamChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof ExamPagerActivity) {
			activity = (ExamPagerActivity) context;
		}
		setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = dp(16);
		content.setPadding(padding, padding, padding, padding);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		optionLayout = new LinearLayout(context);
		optionLayout.setOrientation(LinearLayout.VERTICAL);
		optionLayout.setPadding(0, dp(12), 0, dp(12));
		content.addView(optionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		answerView = new TextView(context);
		answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		answerView.setTextColor(Color.rgb(0xff, 0x8a, 0x00));
		content.addView(answerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Only type "2" allows several options to be checked; types "1" and "3" behave as single
	 * choice.
	 */
	private boolean isMulti() {
		return "2".equals(questionBean.getTypeId());
	}

	private String typeLabel() {
		if ("2".equals(questionBean.getTypeId())) {
			return "【多选题】";
		} else if ("3".equals(questionBean.getTypeId())) {
			return "【判断题】";
		}
		return "【单选题】";
	}

	@Override
	public void showView(ExamQuestionBean questionBean) {
		this.questionBean = questionBean;
		// For example, question 3 of type "3" with content X and score 2 shows "  3.【判断题】X（2分）".
		setTitleView(titleView, "  " + questionBean.getIndex() + "." + typeLabel() + questionBean.getContent() + "（"
				+ questionBean.getScore() + "分）");
		boolean isExam = ExamPagerActivity.SHOW_EXAM.equals(ExamPagerActivity.isShowRightAnswer);
		List<String> myAnswer = new ArrayList<String>();
		if (isExam) {
			// 之前保存的作答
			if (activity != null && activity.getCarchMyAnswerBean() != null) {
				try {
					// The stored JSON maps a question's my_id to its answer. A missing id yields
					// "" and marks the question unanswered. This runs on every showView and
					// replaces the bean's content with the stored value.
					String cached = new org.json.JSONObject(activity.getCarchMyAnswerBean().getAnswerJson())
							.optString(questionBean.getMy_id(), "");
					questionBean.setQuestionContent(cached);
					questionBean.setAnswered(!StringUtils.isEmpty(cached));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			myAnswer = split(questionBean.getQuestionContent());
		} else if (activity != null && activity.getAnswerMapJson() != null) {
			myAnswer = split(activity.getAnswerMapJson().optString(questionBean.getMy_id(), ""));
		}

		// Buttons are recreated on every showView, so optionButtons is cleared along with them.
		optionLayout.removeAllViews();
		optionButtons.clear();
		List<ExamOptionBean> options = questionBean.getOptions();
		for (int i = 0; i < options.size(); i++) {
			ExamOptionBean option = options.get(i);
			// A CheckBox is used for multiple choice and a RadioButton otherwise. They are not in
			// a RadioGroup, so onOptionClick unchecks the others itself.
			CompoundButton button = isMulti() ? new CheckBox(context) : new RadioButton(context);
			// characterA plus the option's position gives its label letter.
			button.setText((char) (characterA + i) + ". " + option.getOptionContent());
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			button.setChecked(myAnswer.contains(option.getMy_id()));
			// Options are editable only in exam mode, and then only with no activity or an
			// identity_type of "0".
			button.setEnabled(isExam && (activity == null || "0".equals(activity.getIdentity_type())));
			// The tag holds the option id that onOptionClick collects into the answer.
			button.setTag(option.getMy_id());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onOptionClick((CompoundButton) v);
				}
			});
			optionLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			optionButtons.add(button);
		}

		if (isExam) {
			answerView.setVisibility(View.GONE);
		} else {
			answerView.setVisibility(View.VISIBLE);
			answerView.setText("我的答案：" + letters(myAnswer) + "    正确答案：" + rightLetters());
		}
	}

	private void onOptionClick(CompoundButton clicked) {
		if (!isMulti()) {
			// 单选和判断只保留一个选中
			for (CompoundButton button : optionButtons) {
				button.setChecked(button == clicked);
			}
		}
		// Ids are joined in option order, not click order. Checking the third option and then the
		// first, with ids "13" and "11", stores "11,13"; an empty result marks the question
		// unanswered.
		StringBuilder answer = new StringBuilder();
		for (CompoundButton button : optionButtons) {
			if (button.isChecked()) {
				if (answer.length() > 0) {
					answer.append(",");
				}
				answer.append(button.getTag());
			}
		}
		questionBean.setQuestionContent(answer.toString());
		questionBean.setAnswered(answer.length() > 0);
	}

	private static List<String> split(String answer) {
		if (StringUtils.isEmpty(answer)) {
			return new ArrayList<String>();
		}
		// Wrapped in a new ArrayList so that the result can be changed; for example, "11,13"
		// becomes ["11", "13"].
		return new ArrayList<String>(Arrays.asList(answer.split(",")));
	}

	/** 选项id 转为字母，如 "A,C"；未答为“未作答” **/
	private String letters(List<String> optionIds) {
		StringBuilder builder = new StringBuilder();
		List<ExamOptionBean> options = questionBean.getOptions();
		// One letter is appended for each matching option, in option order, whatever order the ids
		// came in.
		for (int i = 0; i < options.size(); i++) {
			if (optionIds.contains(options.get(i).getMy_id())) {
				builder.append((char) (characterA + i));
			}
		}
		return builder.length() == 0 ? "未作答" : builder.toString();
	}

	private String rightLetters() {
		StringBuilder builder = new StringBuilder();
		// getAnswer holds zero-based option positions, each turned into a letter the same way as
		// the option labels.
		for (Integer index : questionBean.getAnswer()) {
			builder.append((char) (characterA + index));
		}
		return builder.toString();
	}
}
