/*
 * Static helper that measures every adapter item and sets the sum as the ListView's fixed layout
 * height.
 */
package com.zalbetro.mlds.common.myview.scrollview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ScrollView 里嵌套 ListView 时，按条目算出 ListView 的高度
 */
public class ScrollNestingListUtils {

	/**
	 * 把 listView 的高度设为全部条目(含分割线和上下内边距)的高度，数据变化后要再调用一次
	 */
	public static void displayListViewHeight(ListView listView) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Before the first layout this width is 0 or less, so the screen width is used as an upper
		// bound instead.
		int listWidth = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		int widthSpec;
		if (listWidth > 0) {
			widthSpec = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY);
		} else {
			int screenWidth = listView.getResources().getDisplayMetrics().widthPixels;
			widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
		}
		// UNSPECIFIED lets each item report its natural height.
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Passing a null convertView makes the adapter build a fresh view for each position.
			View item = adapter.getView(i, null, listView);
			if (item == null) {
				continue;
			}
			// measure needs layout params on the item; when the adapter supplies none, full width
			// and wrap content are assumed.
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(widthSpec, heightSpec);
			totalHeight += item.getMeasuredHeight();
		}
		if (count > 1) {
			totalHeight += listView.getDividerHeight() * (count - 1);
		}
		// Example: three items of 100px, a 2px divider and 10px padding at top and bottom give 300
		// + 4 + 20 = 324px.
		totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
		} else {
			params.height = totalHeight;
		}
		listView.setLayoutParams(params);
	}

}
