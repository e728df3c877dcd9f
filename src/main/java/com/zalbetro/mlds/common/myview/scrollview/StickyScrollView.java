/*
 * ScrollView that paints a copy of the current sticky view over its top edge. After each layout,
 * the content tree is searched for views whose String tag contains the marker. After each layout
 * and scroll, updateStickyView picks the view that most recently passed the top and the next one
 * still below it, which can push the first one up through stickyOffset. dispatchDraw paints the
 * chosen view over the content, and dispatchTouchEvent moves touches on that copy to the view's
 * real position.
 */
package com.zalbetro.mlds.common.myview.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 吸顶的 ScrollView：内容里 android:tag 含 "sticky" 的视图滚到顶部后停在顶部，
 * 下一个吸顶视图上来时把它顶上去。停在顶部的视图照常可以点击。
 */
public class StickyScrollView extends ScrollView {

	/** 吸顶视图的 tag */
	public static final String STICKY_TAG = "sticky";

	private final List<View> stickyViews = new ArrayList<View>();
	/** 当前停在顶部的视图 */
	private View currentlySticking;
	/** 停在顶部的视图被下一个吸顶视图顶上去的距离(小于等于0) */
	private int stickyOffset;
	/** 本次触摸是否转给停在顶部的视图 */
	private boolean redirectTouches;
	/** 转给停在顶部视图时触摸点要移动的距离 */
	private float redirectOffsetY;

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		findStickyViews();
		updateStickyView();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateStickyView();
	}

	private void findStickyViews() {
		stickyViews.clear();
		if (getChildCount() > 0) {
			collectStickyViews(getChildAt(0));
		}
	}

	private void collectStickyViews(View view) {
		Object tag = view.getTag();
		if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
			stickyViews.add(view);
			// A tagged view is not searched any further, so a sticky view nested inside another
			// sticky view is never collected.
			return;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectStickyViews(group.getChildAt(i));
			}
		}
	}

	/** 视图在滚动内容中的顶部位置 */
	private int getTopInScroll(View view) {
		int top = view.getTop();
		View parent = (View) view.getParent();
		// Offsets are summed up to and including the ScrollView's direct child, which gives a
		// position in content coordinates.
		while (parent != null && parent != this) {
			top += parent.getTop();
			if (!(parent.getParent() instanceof View)) {
				break;
			}
			parent = (View) parent.getParent();
		}
		return top;
	}

	/** 视图在滚动内容中的左边位置 */
	private int getLeftInScroll(View view) {
		int left = view.getLeft();
		View parent = (View) view.getParent();
		while (parent != null && parent != this) {
			left += parent.getLeft();
			if (!(parent.getParent() instanceof View)) {
				break;
			}
			parent = (View) parent.getParent();
		}
		return left;
	}

	private void updateStickyView() {
		View shouldStick = null;
		int shouldStickTop = 0;
		View approaching = null;
		int approachingTop = 0;
		int scrollY = getScrollY();
		for (View view : stickyViews) {
			if (view.getVisibility() != View.VISIBLE) {
				continue;
			}
			// This is the position relative to the visible top; 0 or less means the view has
			// reached or passed the top.
			int viewTop = getTopInScroll(view) - scrollY;
			if (viewTop <= 0) {
				// Among the views that have passed the top, the one with the largest top (closest
				// to 0) wins, which is the one that reached the top most recently.
				if (shouldStick == null || viewTop > shouldStickTop) {
					shouldStick = view;
					shouldStickTop = viewTop;
				}
			} else {
				if (approaching == null || viewTop < approachingTop) {
					approaching = view;
					approachingTop = viewTop;
				}
			}
		}
		if (shouldStick != null) {
			// Example: a 50px sticky view with the next sticky view 30px below the top gives
			// min(0, 30 - 50) = -20, which pushes the copy 20px up.
			stickyOffset = approaching == null ? 0 : Math.min(0, approachingTop - shouldStick.getHeight());
		} else {
			stickyOffset = 0;
		}
		// A redraw is requested whenever the stuck view changes, and on every update while a view
		// is stuck.
		if (currentlySticking != shouldStick || shouldStick != null) {
			currentlySticking = shouldStick;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (currentlySticking != null && currentlySticking.getVisibility() == View.VISIBLE) {
			// 画布已随滚动平移，顶部是 getScrollY()
			int save = canvas.save();
			canvas.translate(getLeftInScroll(currentlySticking), getScrollY() + stickyOffset);
			// The clip limits drawing to the view's own width and height.
			canvas.clipRect(0, 0, currentlySticking.getWidth(), currentlySticking.getHeight());
			currentlySticking.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			redirectTouches = false;
			if (currentlySticking != null) {
				int left = getLeftInScroll(currentlySticking) - getScrollX();
				// The hit test uses the copy's on-screen rectangle, from stickyOffset down to
				// stickyOffset plus its height.
				if (ev.getY() >= stickyOffset && ev.getY() <= stickyOffset + currentlySticking.getHeight()
						&& ev.getX() >= left && ev.getX() <= left + currentlySticking.getWidth()) {
					redirectTouches = true;
					// 把触摸点移到视图真正所在的位置(已滚出顶部)
					redirectOffsetY = getTopInScroll(currentlySticking) - getScrollY() - stickyOffset;
				}
			}
		}
		// Example: a view at content top 300 with scrollY 400 and stickyOffset -20 gives an offset
		// of 300 - 400 + 20 = -80, so a tap at y 10 reaches the real view at y -70.
		if (redirectTouches) {
			ev.offsetLocation(0, redirectOffsetY);
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (redirectTouches) {
			// The offset is undone after dispatch, so the event object is returned to its original
			// coordinates.
			ev.offsetLocation(0, -redirectOffsetY);
		}
		// The redirect chosen on ACTION_DOWN lasts for the whole gesture and ends on up or cancel.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			redirectTouches = false;
		}
		return handled;
	}

}
