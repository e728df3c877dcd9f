/*
 * Builds a tab strip above a ViewPager of fragments. The constructor takes the adapter from the
 * callback, finds or creates the pager and inserts the strip. It then wires a page-change
 * listener, builds one tab per page and styles the current one. A tab click asks the pager to
 * move, and the pager's onPageSelected then updates currentPosition and the colors. An optional
 * outside listener receives every pager event after the internal handling.
 */
package com.zalbetro.mlds.common.base.view.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页：上方一排标签（标题来自适配器的getPageTitle），下方ViewPager显示Fragment。
 * ViewPager取baseView里的R.id.pager，没有时新建一个加到baseView里；标签栏加在ViewPager上方。
 * 点标签切换页面，滑动页面时标签跟着选中。
 */
public class BaseTabsPager {

	protected Context context;
	protected View baseView;
	protected ViewPager viewPager;
	protected BaseFragmentPagerAdapter adapter;
	/** 标签栏 */
	protected LinearLayout tabStrip;
	protected List<TextView> tabViews = new ArrayList<TextView>();
	protected List<View> tabLines = new ArrayList<View>();
	/** 当前选中的位置 */
	protected int currentPosition;

	private ViewPager.OnPageChangeListener pageChangeListener;

	public BaseTabsPager(View baseView, TabsPagerCallBack callBack) {
		this.baseView = baseView;
		this.context = baseView.getContext();
		// The adapter may be null, in which case no tabs are built.
		this.adapter = callBack.setAdapter();
		findViewPager();
		createTabStrip();
		viewPager.setAdapter(adapter);
		// This replaces any listener already on the pager, so outside code registers through
		// setOnPageChangeListener here, which forwards every event.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectPosition(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
		// Tabs are built after the adapter is set so that its count and titles are available; the
		// styling reads getCurrentItem, so a pager already on another item is shown correctly.
		notifyTabs();
		setTabStyles(viewPager.getCurrentItem());
		currentPosition = viewPager.getCurrentItem();
	}

	private void findViewPager() {
		View pager = baseView.findViewById(R.id.pager);
		if (pager instanceof ViewPager) {
			viewPager = (ViewPager) pager;
		} else {
			// The new pager is appended to baseView with zero height and weight 1, which fills the
			// remaining height when baseView is a vertical LinearLayout.
			viewPager = new ViewPager(context);
			// FragmentPagerAdapter按容器id放Fragment，新建的ViewPager也要有id
			viewPager.setId(R.id.pager);
			((ViewGroup) baseView).addView(viewPager, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	private void createTabStrip() {
		tabStrip = new LinearLayout(context);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setBackgroundColor(ResourceUtils.getColor(R.color.white));
		// The strip goes into the pager's own parent, so it sits next to the pager wherever the
		// pager was found.
		ViewGroup parent = (ViewGroup) viewPager.getParent();
		if (parent instanceof LinearLayout) {
			// 标签栏在上，ViewPager占下面剩余的高度
			parent.addView(tabStrip, parent.indexOfChild(viewPager),
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							dp(44)));
			// Inserting at the pager's index puts the strip before it; for example, a pager at
			// child 1 moves to 2 with the strip at 1. The pager then gets zero height and weight
			// 1, so the 44dp strip comes off its top.
			LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
			viewPager.setLayoutParams(pagerParams);
		} else {
			// 其它布局里标签栏放在顶部，ViewPager下移一个标签栏的高度
			ViewGroup.LayoutParams stripParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
			// Added as the last child, so in frame-like parents it draws above the pager.
			parent.addView(tabStrip, stripParams);
			// Only margin-capable layout params can take the offset; with other params the strip
			// covers the top of the pager.
			if (viewPager.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) viewPager.getLayoutParams()).topMargin = dp(44);
				viewPager.requestLayout();
			}
		}
	}

	/**
	 * 按适配器的标题重建标签
	 */
	protected void notifyTabs() {
		// Clears the strip and both parallel lists together, so index i in tabViews and tabLines
		// keeps matching tab i.
		tabStrip.removeAllViews();
		tabViews.clear();
		tabLines.clear();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Copied into a final local so each click listener keeps its own index.
			final int position = i;
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(LinearLayout.VERTICAL);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(position);
				}
			});

			TextView title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.setSingleLine(true);
			CharSequence pageTitle = adapter.getPageTitle(i);
			title.setText(pageTitle == null ? "" : pageTitle.toString());
			// The title takes the weighted height, leaving the 2dp underline at the bottom.
			tab.addView(title, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

			View line = new View(context);
			tab.addView(line, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dp(2)));

			// Zero width with weight 1 makes the tabs share the strip equally; for example, 4 tabs
			// each take a quarter.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tabViews.add(title);
			tabLines.add(line);
		}
	}

	/**
	 * 选中的标签用选中色和下划线，其它用普通色
	 */
	protected void setTabStyles(int position) {
		// A position outside the range, such as -1, leaves every tab in the normal colors.
		for (int i = 0; i < tabViews.size(); i++) {
			boolean selected = i == position;
			tabViews.get(i).setTextColor(ResourceUtils.getColor(selected ? R.color.tab_menu_pre_color
					: R.color.tab_menu_nor_color));
			tabLines.get(i).setBackgroundColor(ResourceUtils.getColor(selected ? R.color.pager_indicator_color
					: R.color.pager_indicator_unbackground));
		}
	}

	/**
	 * 页面选中时调用
	 */
	protected void selectPosition(int position) {
		currentPosition = position;
		setTabStyles(position);
	}

	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public void setCurrentItem(int position) {
		// Clicking the current tab restyles directly, because setting the same item on ViewPager
		// does not trigger onPageSelected.
		if (position == viewPager.getCurrentItem()) {
			selectPosition(position);
		} else {
			viewPager.setCurrentItem(position);
		}
	}

	public View getTabStrip() {
		return tabStrip;
	}

	protected int dp(int value) {
		// Converts dp to pixels for the current density; for example, 44dp at density 3.0 gives
		// 132 px, and the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
