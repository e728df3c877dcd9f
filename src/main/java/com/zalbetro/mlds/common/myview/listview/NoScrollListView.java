/*
 * ListView that measures to the total height of all its rows and leaves scrolling to the enclosing
 * ScrollView.
 */
package com.zalbetro.mlds.common.myview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：按全部条目的高度测量，自身不滚动
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shifting right by two keeps the size within the 30 bits MeasureSpec leaves after the mode
	 * bits; a larger value would spill into the mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST 加一个很大的高度，ListView 就会把所有条目都测量进来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
