/*
 * Full-screen rating dialog with a row of five star ImageViews built in code. The score field is
 * shared by the star click listeners, showStars and the confirm button. A star tap stores its
 * 1-based position and repaints the row. Confirm just closes in read-only mode, warns when the
 * score is zero, and otherwise closes and reports the score. updateMode switches the buttons and
 * star clickability whenever canScore changes.
 */
package com.zalbetro.mlds.common.myview.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetro.mlds.business.main.R;

/**
 * 评分弹窗：标题和五颗星。
 * 可评分时点星选分(点第3颗得3分)，点"确定"关闭并回调 clickResult(分数)，未选星时提示；
 * 已评分(只读)时显示已评的星数，只有一个"确定"按钮。
 */
public class ScorePopupWindow extends PopupWindow {

	private static final int STAR_COUNT = 5;

	private Context mContext;
	private ScoreClick scoreClick;
	/** 是否还可以评分 */
	private boolean canScore;
	/** 当前分数(星数) */
	private int score;

	private TextView titleTxt;
	private LinearLayout starLayout;
	private ImageView[] stars = new ImageView[STAR_COUNT];
	private Button leftBtn;
	private Button rightBtn;
	private View btnLine;

	/**
	 * 评分结果回调
	 */
	public interface ScoreClick {
		void clickResult(int score);
	}

	/**
	 * @param title
	 *            标题
	 * @param scoreClick
	 *            评分结果回调
	 * @param canScore
	 *            true可评分，false只显示已评分数
	 * @param score
	 *            显示的分数(0到5)
	 */
	public ScorePopupWindow(Context context, String title, ScoreClick scoreClick, boolean canScore, int score) {
		super(context);
		this.mContext = context;
		this.scoreClick = scoreClick;
		this.canScore = canScore;
		// The score is clamped so showStars stays in range: -2 becomes 0 and 7 becomes 5.
		this.score = Math.max(0, Math.min(STAR_COUNT, score));

		View view = LayoutInflater.from(context).inflate(R.layout.myview_score_popup, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(android.R.style.Animation_Dialog);

		titleTxt = (TextView) view.findViewById(R.id.score_popup_title);
		starLayout = (LinearLayout) view.findViewById(R.id.score_popup_stars);
		leftBtn = (Button) view.findViewById(R.id.leftBtn);
		rightBtn = (Button) view.findViewById(R.id.rightBtn);
		btnLine = view.findViewById(R.id.score_popup_btn_line);
		titleTxt.setText(title);

		// Stars are 32dp square with 4dp on each side; at density 2.0 that is 64px and 8px.
		int starSize = (int) (32 * context.getResources().getDisplayMetrics().density);
		int starMargin = (int) (4 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < STAR_COUNT; i++) {
			ImageView star = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starSize, starSize);
			params.setMargins(starMargin, 0, starMargin, 0);
			star.setLayoutParams(params);
			star.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Captured per star, so the third star (i = 2) sets a score of 3.
			final int starScore = i + 1;
			star.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// canScore is checked again at tap time, in addition to setClickable, so a
					// star cannot change the score in read-only mode.
					if (ScorePopupWindow.this.canScore) {
						ScorePopupWindow.this.score = starScore;
						showStars();
					}
				}
			});
			stars[i] = star;
			starLayout.addView(star);
		}

		// Cancel closes without calling ScoreClick.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ScorePopupWindow.this.canScore) {
					dismiss();
					return;
				}
				// If no star has been chosen yet, a Toast is shown and the popup stays open.
				if (ScorePopupWindow.this.score == 0) {
					Toast.makeText(mContext, mContext.getString(R.string.course_detail_finish_course_empty_score),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The popup is dismissed before the callback runs, so the callback sees it already
				// closed.
				dismiss();
				if (ScorePopupWindow.this.scoreClick != null) {
					ScorePopupWindow.this.scoreClick.clickResult(ScorePopupWindow.this.score);
				}
			}
		});
		// This must run after the listeners are set, because setOnClickListener makes each star
		// clickable and updateMode then turns that off in read-only mode.
		updateMode();
	}

	/**
	 * 在 parent 所在窗口中间显示
	 */
	public void showPopup(View parent) {
		if (isShowing()) {
			return;
		}
		View anchor = parent;
		if (mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			if (activity.isFinishing()) {
				return;
			}
			// Unlike CenterPopupWindow, an attached parent is kept as the anchor; the decor view
			// is only a fallback.
			if (anchor == null || anchor.getWindowToken() == null) {
				anchor = activity.getWindow().getDecorView();
			}
		}
		if (anchor == null) {
			return;
		}
		if (anchor.getWindowToken() == null) {
			// 窗口还没挂上(如在 onCreate 里调用)，等挂上后再显示
			final View waitAnchor = anchor;
			anchor.post(new Runnable() {
				@Override
				public void run() {
					if (!isShowing() && waitAnchor.getWindowToken() != null) {
						showAtLocation(waitAnchor, Gravity.CENTER, 0, 0);
					}
				}
			});
			return;
		}
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * 设置是否已评分；已评分后弹窗只显示分数，不能再评
	 */
	public void setScored(boolean isScored) {
		// Only the mode changes; the current score is kept, so switching to read-only shows
		// whatever was selected.
		this.canScore = !isScored;
		updateMode();
	}

	private void updateMode() {
		if (canScore) {
			leftBtn.setVisibility(View.VISIBLE);
			btnLine.setVisibility(View.VISIBLE);
		} else {
			leftBtn.setVisibility(View.GONE);
			btnLine.setVisibility(View.GONE);
		}
		for (ImageView star : stars) {
			star.setClickable(canScore);
		}
		showStars();
	}

	private void showStars() {
		for (int i = 0; i < STAR_COUNT; i++) {
			// Stars whose index is below score are orange: a score of 3 colors indices 0 to 2 and
			// leaves 3 and 4 gray.
			stars[i].setImageResource(i < score ? R.drawable.common_icon_star_orange : R.drawable.common_icon_star_gray);
		}
	}

}
