/*
 * Stand-in for com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView, an extra of the
 * pull-to-refresh library that the served 2.1.1 lacks: a list row that wraps the row's content
 * and, to its right, a delete area inflated from a layout and given width in dp. Dragging the row
 * left reveals the delete area; released past half its width the row stays open, else it closes.
 * A tap on a closed row is passed to the list as an item click; a tap on an open row closes it.
 * The static deleteOpen is true while some row is open, so lists can ignore item clicks then.
 */
package com.handmark.pulltorefresh.library.leftdelete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class LeftDeleteView extends ViewGroup {

	/** The row is closed. */
	public static final int SLIDE_STATUS_OFF = 0;
	/** The row is being dragged. */
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	/** The row is open, its delete area shown. */
	public static final int SLIDE_STATUS_ON = 2;

	/** True while a row is open (shared by every row). */
	public static boolean deleteOpen = false;

	/** Told when a row starts moving, opens or closes. */
	public interface OnSlideListener {
		/**
		 * @param view the row
		 * @param status SLIDE_STATUS_OFF (0), SLIDE_STATUS_START_SCROLL (1) or SLIDE_STATUS_ON (2)
		 */
		void onSlide(View view, int status);
	}

	private final FrameLayout contentHolder;
	private final View deleteView;
	private final int deleteWidth;
	private final int touchSlop;
	private final Scroller scroller;

	private OnSlideListener onSlideListener;
	private int status = SLIDE_STATUS_OFF;

	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	private boolean touchCancelled;

	/**
	 * @param deleteLayoutId layout of the delete area
	 * @param deleteWidthDp width of the delete area, in dp
	 */
	public LeftDeleteView(Context context, int deleteLayoutId, int deleteWidthDp) {
		super(context);
		deleteWidth = Math.round(deleteWidthDp * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		contentHolder = new FrameLayout(context);
		addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		deleteView = LayoutInflater.from(context).inflate(deleteLayoutId, this, false);
		addView(deleteView, new LayoutParams(deleteWidth, LayoutParams.MATCH_PARENT));
	}

	/** Puts the row's own content in the row. */
	public void setContentView(View view) {
		contentHolder.removeAllViews();
		if (view != null) {
			contentHolder.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnSlideListener(OnSlideListener listener) {
		onSlideListener = listener;
	}

	/** Closes the row if it is open or moved (animated when it is shown). */
	public void shrink() {
		boolean wasOpen = status == SLIDE_STATUS_ON;
		if (getScrollX() != 0 || status != SLIDE_STATUS_OFF) {
			smoothScrollTo(0);
			status = SLIDE_STATUS_OFF;
		}
		if (wasOpen) {
			deleteOpen = false;
		}
	}

	private void setStatus(int newStatus) {
		status = newStatus;
		if (newStatus == SLIDE_STATUS_ON) {
			deleteOpen = true;
		} else if (newStatus == SLIDE_STATUS_OFF) {
			deleteOpen = false;
		}
		if (onSlideListener != null) {
			onSlideListener.onSlide(this, newStatus);
		}
	}

	private void smoothScrollTo(int x) {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		int dx = x - getScrollX();
		if (dx == 0) {
			return;
		}
		if (getWindowToken() == null) {
			scrollTo(x, 0); // not shown: no animation
			return;
		}
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(300, Math.abs(dx) * 3));
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		contentHolder.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		int height = contentHolder.getMeasuredHeight();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		deleteView.measure(MeasureSpec.makeMeasureSpec(deleteWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		contentHolder.layout(0, 0, width, height);
		// The delete area sits just right of the row and comes in as the row scrolls left.
		deleteView.layout(width, 0, width + deleteWidth, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			return startDragIfNeeded(ev);
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				startDragIfNeeded(ev);
			}
			if (dragging) {
				int x = (int) (getScrollX() + lastX - ev.getX());
				scrollTo(Math.max(0, Math.min(deleteWidth, x)), 0);
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				endDrag();
			} else if (!touchCancelled) {
				onTap();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			// The list took the gesture over (a vertical scroll): settle where the row is.
			if (dragging) {
				endDrag();
			}
			dragging = false;
			touchCancelled = true;
			return true;
		default:
			return true;
		}
	}

	private void startTouch(MotionEvent ev) {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		downX = lastX = ev.getX();
		downY = ev.getY();
		dragging = false;
		touchCancelled = false;
	}

	/** Starts a horizontal drag once the finger has moved sideways past the touch slop. */
	private boolean startDragIfNeeded(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			lastX = ev.getX();
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			setStatus(SLIDE_STATUS_START_SCROLL);
		}
		return dragging;
	}

	private void endDrag() {
		if (getScrollX() > deleteWidth / 2) {
			smoothScrollTo(deleteWidth);
			setStatus(SLIDE_STATUS_ON);
		} else {
			smoothScrollTo(0);
			setStatus(SLIDE_STATUS_OFF);
		}
	}

	/** A tap: closes this row if open, else clicks it as a list item (and closes any other row). */
	private void onTap() {
		if (status == SLIDE_STATUS_ON) {
			shrink();
			if (onSlideListener != null) {
				onSlideListener.onSlide(this, SLIDE_STATUS_OFF);
			}
			return;
		}
		performItemClick();
		if (deleteOpen && onSlideListener != null) {
			// Another row is open: the adapter closes it.
			onSlideListener.onSlide(this, SLIDE_STATUS_OFF);
		}
	}

	private void performItemClick() {
		ViewParent parent = getParent();
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(this);
			if (position != AdapterView.INVALID_POSITION) {
				long id = list.getAdapter() != null ? list.getAdapter().getItemId(position) : position;
				list.performItemClick(this, position, id);
				return;
			}
		}
		performClick();
	}
}
