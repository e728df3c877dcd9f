/*
 * Draws one dot per adapter page, with a filled dot drawn on top at a position interpolated
 * between pages. setViewPager registers the indicator as the pager's listener; onPageScrolled
 * feeds currentPage and pageOffset, which onDraw turns into the filled dot's x, and an idle scroll
 * state snaps back to the pager's item. onMeasure sizes the row from a 3dp radius and a gap equal
 * to the diameter.
 */
package com.zalbetro.mlds.common.myview.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆点，当前页实心高亮，随 ViewPager 滑动移动。
 * setViewPager 后它做 ViewPager 的 OnPageChangeListener；调用处另设监听时要在 onPageSelected 里调用 setCurrentItem。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int FILL_COLOR = 0xFFFFFFFF;
	private static final int PAGE_COLOR = 0x66FFFFFF;

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 圆点半径 */
	private float radius;
	/** 圆点之间的空隙 */
	private float gap;

	private ViewPager viewPager;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		// At density 2 the radius is 6px and the gap 12px, so dot centres are 24px apart.
		gap = 2 * radius;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(PAGE_COLOR);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(FILL_COLOR);
	}

	/**
	 * 关联 ViewPager，从它的当前页开始显示
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		if (viewPager != null) {
			// Replaces any listener already set on the pager through setOnPageChangeListener.
			viewPager.setOnPageChangeListener(this);
			currentPage = viewPager.getCurrentItem();
		}
		pageOffset = 0;
		// The page count may have changed the wanted width, so a new layout is requested before
		// redrawing.
		requestLayout();
		invalidate();
	}

	/**
	 * 设置当前页(ViewPager 也切到这一页)
	 */
	public void setCurrentItem(int item) {
		// The pager is moved only when it is on another page, avoiding a redundant setCurrentItem.
		if (viewPager != null && viewPager.getCurrentItem() != item) {
			viewPager.setCurrentItem(item);
		}
		currentPage = item;
		pageOffset = 0;
		invalidate();
	}

	private int getPageCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Clamps the current page when the adapter now has fewer pages.
		if (currentPage >= count) {
			currentPage = count - 1;
		}
		float step = 2 * radius + gap;
		// E.g. 3 dots of radius 6 with gap 12: 36 + 24 = 60px; the row is centred in the content
		// area and left is the first dot's centre, one radius in from the row's edge.
		float allWidth = count * 2 * radius + (count - 1) * gap;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float left = getPaddingLeft() + (contentWidth - allWidth) / 2 + radius;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, centerY, radius, pagePaint);
		}
		// E.g. currentPage 1 with offset 0.5 puts the filled dot 1.5 steps along, halfway between
		// dots 1 and 2.
		float currentX = left + (currentPage + pageOffset) * step;
		canvas.drawCircle(currentX, centerY, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// The extra 1 covers truncation by the int cast; Math.max keeps the gap term from going
		// negative when there are no pages.
		int wantWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 1);
		int wantHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe, position is the left-hand page and the offset runs from 0 to 1 towards
		// the next one.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// 滑动中由 onPageScrolled 更新位置，停下时才直接跳到选中页
		if (pageOffset == 0) {
			currentPage = position;
		}
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
			// When scrolling settles, any leftover offset is cleared and the dot snaps to the
			// pager's actual item.
			currentPage = viewPager.getCurrentItem();
			pageOffset = 0;
			invalidate();
		}
	}

}
