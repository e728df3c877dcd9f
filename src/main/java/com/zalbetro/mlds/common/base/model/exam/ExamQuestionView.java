/*
 * Shows one short-answer exam question as a form in one of two modes chosen by
 * ExamPagerActivity.isShowRightAnswer. In answering mode, showView loads any cached answer from
 * the hosting ExamPagerActivity. A TextWatcher rejects emoji input and copies each edit into the
 * shared ExamQuestionBean, which is how the answer leaves this view. In review mode it shows the
 * stored answer, the score and the correct answer. Views are looked up only when the context is an
 * ExamPagerActivity, so showView depends on being hosted there.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简答题
 */
public class ExamQuestionView extends ExamShowItem {
	private boolean resetText;
	private String tmp = "";
	private ExamQuestionBean examQuestionBean;
	private TextView titleView;
	private TextView titleLabel;
	private EditText answerContent;
	private TextView rightAnswerContent;
	private TextView rightAnswerContentlab;
	private ExamPagerActivity activity;
	private TextView myScoreTxt;

	/**
	 * Views are bound only inside an ExamPagerActivity; in any other context every view field
	 * stays null and showView cannot run.
	 */
	public ExamQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof ExamPagerActivity) {
			this.activity = (ExamPagerActivity) context;
			setOrientation(LinearLayout.VERTICAL);
			LayoutInflater.from(context).inflate(R.layout.common_exam_question_view, this, true);
			titleView = (TextView) findViewById(R.id.titleView);
			titleLabel = (TextView) findViewById(R.id.titleLabel);
			rightAnswerContentlab = (TextView) findViewById(R.id.rightAnswerContentlab);
			rightAnswerContent = (TextView) findViewById(R.id.rightAnswerContent);
			answerContent = (EditText) findViewById(R.id.answerContent);
			myScoreTxt = (TextView) findViewById(R.id.myScoreTxt);
		}
	}

	@Override
	public void showView(ExamQuestionBean examQuestionBean) {
		this.examQuestionBean = examQuestionBean;
		String label = ResourceUtils.getString(R.string.exam_pager_question_title);
		titleLabel.setText(label);
		setTitleView(titleView, label + examQuestionBean.getContent() + "（" + examQuestionBean.getScore() + "分）");
		// "show_exam" is answering mode. Any other value is review mode, which needs the
		// activity's answer and score maps.
		if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {
			answerContent.setEnabled(true);
			answerContent.setTextColor(ResourceUtils.getColor(R.color.title_color));
			rightAnswerContentlab.setVisibility(View.GONE);
			rightAnswerContent.setVisibility(View.GONE);
			myScoreTxt.setVisibility(View.GONE);
			// Restores a saved answer from the activity's cached JSON, keyed by this question's
			// my_id. It sets the bean's answered flag and content, and an empty string counts as
			// unanswered. A missing key throws JSONException, which is only logged, so the bean is
			// left unchanged.
			if (activity.getCarchMyAnswerBean() != null) {
				try {
					String answerJson = activity.getCarchMyAnswerBean().getAnswerJson();
					JSONObject object = new JSONObject(answerJson);
					String strMyAnswer = (String) object.get(examQuestionBean.getMy_id());
					if (strMyAnswer.toString().length() > 0) {
						examQuestionBean.setAnswered(true);
					} else {
						examQuestionBean.setAnswered(false);
					}
					examQuestionBean.setQuestionContent(strMyAnswer.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Only identity type "0" may edit the answer; every other identity sees the field
			// disabled.
			if (!activity.getIdentity_type().equals("0")) {
				answerContent.setEnabled(false);
			}
		} else {
			// Review mode: the answer is shown in orange with the score and the correct answer
			// visible.
			myScoreTxt.setVisibility(View.VISIBLE);
			answerContent.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			rightAnswerContentlab.setVisibility(View.VISIBLE);
			rightAnswerContent.setVisibility(View.VISIBLE);
			// Starts as "" so that a failed lookup falls into the "本题无作答" branch below.
			String strMyAnswer = "";
			try {
				strMyAnswer = (String) activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (StringUtils.isEmpty(strMyAnswer)) {
				answerContent.setText("本题无作答");
			} else {
				answerContent.setText(strMyAnswer);
			}
			try {
				// The stored score must be a boxed Double; the cast reads it as a double, e.g. 4.5
				// shows as 本题得分：4.5分.
				double myScore = (double) activity.getQuestionScoreMapJson().get(examQuestionBean.getMy_id());
				myScoreTxt.setText("本题得分：" + myScore + "分");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The reference answer for this question type is taken from the content of the first
			// option.
			rightAnswerContent.setText(examQuestionBean.getOptions().get(0).getOptionContent());
			answerContent.setClickable(false);
		}
		
		// Listener order matters: beforeTextChanged saves a snapshot in tmp, onTextChanged may
		// roll back to it, and afterTextChanged writes the final text into the bean.
		answerContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!resetText) {
					// A two-character insert is checked because emoji usually arrive as a
					// surrogate pair. If EmojiFilter finds an emoji, the edit is undone.
					if (count == 2 && !EmojiFilter.containsNoEmoji(s.toString().substring(start, start + 2))) {
						// setText(tmp) calls this watcher again at once. The flag makes that
						// nested beforeTextChanged skip overwriting tmp, and makes the nested
						// onTextChanged clear the flag instead of checking the text again.
						resetText = true;
						answerContent.setText(tmp);
						answerContent.invalidate();
						// Restoring the text resets the cursor, so it is moved back to the end.
						if (answerContent.getText().length() > 1) {
							Selection.setSelection(answerContent.getText(), answerContent.getText().length());
						}
						Toast.makeText(context, ResourceUtils.getString(R.string.cannot_emoji_input), Toast.LENGTH_SHORT).show();
					}
				} else {
					resetText = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!resetText) {
					tmp = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This also runs for the rollback's setText, so the bean always matches the text
				// left in the field.
				if ((s.toString()).length() > 0) {
					examQuestionBean.setAnswered(true);
				} else {
					examQuestionBean.setAnswered(false);
				}
				examQuestionBean.setQuestionContent(s.toString());
			}
		});

		// While a finger is down, the parent is stopped from stealing the gesture, so a long
		// answer scrolls inside the EditText; on ACTION_UP the parent may intercept again.
		answerContent.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.answerContent) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				// Returning false lets the EditText still handle the touch for focus, cursor and
				// scrolling.
				return false;
			}
		});
	}
}
