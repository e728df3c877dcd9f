/*
 * Shows a text body with a toggle line beneath it that appears only when the laid-out text needs
 * more than maxLines lines. setDesc resets to the fully expanded state and posts checkLines, which
 * reads the line count after layout and, for long text, applies the collapsed state and reveals
 * the toggle. Each click on the toggle flips isExpanded and reapplies showState, which switches
 * between an end-ellipsized view of maxLines lines and an unlimited one.
 */
package com.zalbetro.mlds.common.myview.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;

/**
 * 可折叠的文字：超过规定行数时只显示前几行，下面显示"展开"，点击后显示全部并变为"收起"。
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	/** 折叠时显示的行数 */
	private static final int DEFAULT_MAX_LINES = 4;

	/**
	 * descTxt holds the body text and opTxt the expand/collapse toggle; subclasses can reach both.
	 */
	protected TextView descTxt;
	protected TextView opTxt;
	private int maxLines = DEFAULT_MAX_LINES;
	/** 文字是否超过折叠行数 */
	private boolean isOverLines;
	/** 当前是否展开 */
	private boolean isExpanded;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		descTxt = new TextView(context);
		descTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		descTxt.setLineSpacing(0, 1.2f);
		addView(descTxt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		opTxt = new TextView(context);
		opTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		opTxt.setTextColor(context.getResources().getColor(R.color.myview_fold_text));
		opTxt.setGravity(Gravity.RIGHT);
		// 4dp in pixels, e.g. 8px at density 2.
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		opTxt.setPadding(0, padding, 0, padding);
		opTxt.setVisibility(View.GONE);
		opTxt.setOnClickListener(this);
		addView(opTxt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置文字，超过折叠行数时先折叠显示
	 */
	public void setDesc(CharSequence desc, TextView.BufferType bufferType) {
		// Everything is reset to unlimited lines first so that getLineCount in checkLines measures
		// the full text, not a text still collapsed from an earlier call; a long new text
		// therefore always starts collapsed.
		isExpanded = false;
		isOverLines = false;
		opTxt.setVisibility(View.GONE);
		descTxt.setEllipsize(null);
		descTxt.setMaxLines(Integer.MAX_VALUE);
		descTxt.setText(desc, bufferType);
		// 行数要在排版后才能知道
		descTxt.post(new Runnable() {
			@Override
			public void run() {
				checkLines();
			}
		});
	}

	private void checkLines() {
		// With maxLines 4, a 5-line text enables the toggle and a 4-line text hides it.
		isOverLines = descTxt.getLineCount() > maxLines;
		if (isOverLines) {
			showState();
			opTxt.setVisibility(View.VISIBLE);
		} else {
			opTxt.setVisibility(View.GONE);
		}
	}

	private void showState() {
		if (isExpanded) {
			descTxt.setEllipsize(null);
			descTxt.setMaxLines(Integer.MAX_VALUE);
			opTxt.setText(R.string.myview_text_collapse);
		} else {
			descTxt.setEllipsize(TextUtils.TruncateAt.END);
			descTxt.setMaxLines(maxLines);
			opTxt.setText(R.string.myview_text_expand);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing unless the current text was found to exceed maxLines.
		if (isOverLines) {
			isExpanded = !isExpanded;
			showState();
		}
	}

}
