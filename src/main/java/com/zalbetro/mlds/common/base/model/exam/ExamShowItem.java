/*
 * Provides the shared base for the per-type exam question views, which are vertical LinearLayouts.
 * Each subclass inflates its own layout and implements showView to bind an ExamQuestionBean. This
 * base keeps the context and an inflater, can hold the ExamViewPager set from outside, and renders
 * question titles. setTitleView parses the title as HTML and makes its first two characters
 * invisible while still taking up space.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 考试的每一种题型都不相同，也存在一些共性 把共性抽出来封装进这个类
 * 
 */
public abstract class ExamShowItem extends LinearLayout {
	protected Context context;
	protected ExamViewPager examViewPager;
	protected LayoutInflater inflater;
	protected int characterA = 65;

	public ExamShowItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public ExamShowItem(Context context) {
		this(context, null);
	}

	public ExamShowItem(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * Not set by the constructors; until this is called, examViewPager is null for subclasses.
	 */
	public void setExamViewPager(ExamViewPager examViewPager) {
		this.examViewPager = examViewPager;
	}

	/**
	 * 显示试题
	 * 
	 * @param questionBean
	 */
	public abstract void showView(ExamQuestionBean questionBean);

	/**
	 * 设置标题
	 */
	protected void setTitleView(TextView titleView, String strTitle) {
		// The title goes through Html.fromHtml, so tags in the question content are rendered and
		// entities are decoded.
		Spanned spanned = Html.fromHtml(strTitle);
		SpannableStringBuilder style = new SpannableStringBuilder(spanned);
		// Makes the first two characters of the parsed title transparent, so they take up space
		// but cannot be seen. A title shorter than two characters makes setSpan throw.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.transparent)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(style);
	}

	/**
	 * 得到string
	 * 
	 * @param resId
	 * @return
	 */
	public String preStr(int resId) {
		return ResourceUtils.getString(resId);
	}
}
