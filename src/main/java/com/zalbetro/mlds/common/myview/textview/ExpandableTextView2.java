/*
 * Collapsible text view whose setText passes the text to setDesc as SPANNABLE, so styled text
 * keeps its spans.
 */
package com.zalbetro.mlds.common.myview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 简介文字：内容过长时折叠，点"展开"看全部，再点"收起"
 */
public class ExpandableTextView2 extends CollapsibleTextView {

	public ExpandableTextView2(Context context) {
		super(context);
	}

	public ExpandableTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置文字(可以是 Html.fromHtml 得到的带格式文字)
	 */
	public void setText(CharSequence text) {
		setDesc(text, TextView.BufferType.SPANNABLE);
	}

}
