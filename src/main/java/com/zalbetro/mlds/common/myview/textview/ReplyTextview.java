/*
 * Adds no behaviour to CollapsibleTextView; callers set the text through the inherited setDesc.
 */
package com.zalbetro.mlds.common.myview.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 讨论详情头部的回复内容：内容过长时折叠，点"展开"看全部
 */
public class ReplyTextview extends CollapsibleTextView {

	public ReplyTextview(Context context) {
		super(context);
	}

	public ReplyTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
