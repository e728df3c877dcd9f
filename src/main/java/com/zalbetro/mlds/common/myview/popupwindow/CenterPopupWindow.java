/*
 * Full-screen centered dialog popup built from a fixed layout with a title, content and two
 * buttons, exposed through getters so callers can set texts and listeners. Every dismissal goes
 * through one internal OnDismissListener that calls the DismissControll hook;
 * dismiss(DismissInter) adds a one-off callback on top of that. When the context is an Activity,
 * showPopup anchors on its decor view.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;

/**
 * 屏幕中间的提示弹窗：标题、内容、左右两个按钮。
 * 默认标题"提示"，左按钮"取消"，右按钮"确定"，两个按钮默认只关闭弹窗，调用处再设置文字和点击事件。
 * 弹窗铺满屏幕(半透明底)，点弹窗外不会关闭；可获取焦点时返回键关闭弹窗。
 */
public class CenterPopupWindow extends PopupWindow {

	private Context mContext;
	private TextView title;
	private TextView content;
	private Button leftBtn;
	private Button rightBtn;
	/**
	 * This field is read when the dismiss listener fires, so it can be set or changed after
	 * construction.
	 */
	private DismissControll dismissControll;

	/**
	 * 关闭弹窗(任何方式)后的回调
	 */
	public interface DismissControll {
		void controllHandler();
	}

	/**
	 * dismiss(DismissInter) 关闭弹窗后的回调
	 */
	public interface DismissInter {
		void dissmissControll();
	}

	/**
	 * @param isFocus
	 *            弹窗是否获取焦点(获取焦点时返回键可关闭弹窗，弹窗里的输入框可输入)
	 */
	public CenterPopupWindow(Context context, boolean isFocus) {
		this(context, isFocus, false);
	}

	/**
	 * @param isFocus
	 *            弹窗是否获取焦点
	 * @param isSingleBtn
	 *            true时只显示右边一个按钮
	 */
	public CenterPopupWindow(Context context, boolean isFocus, boolean isSingleBtn) {
		super(context);
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.myview_center_popup, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// With MATCH_PARENT height and no outside touch, the popup covers the whole screen and
		// taps around the card do not close it.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(isFocus);
		setOutsideTouchable(false);
		// 有背景时返回键才能关闭弹窗
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(android.R.style.Animation_Dialog);

		title = (TextView) view.findViewById(R.id.center_popup_title);
		content = (TextView) view.findViewById(R.id.center_popup_content);
		leftBtn = (Button) view.findViewById(R.id.leftBtn);
		rightBtn = (Button) view.findViewById(R.id.rightBtn);
		if (isSingleBtn) {
			leftBtn.setVisibility(View.GONE);
			view.findViewById(R.id.center_popup_btn_line).setVisibility(View.GONE);
		}
		// Both buttons start with this listener; a caller that replaces one must call dismiss
		// itself, because the new listener takes over completely.
		View.OnClickListener dismissListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		leftBtn.setOnClickListener(dismissListener);
		rightBtn.setOnClickListener(dismissListener);

		// super is used so this stays the single dismiss hook; a later setOnDismissListener call
		// replaces it, and DismissControll is then no longer called.
		super.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissControll != null) {
					dismissControll.controllHandler();
				}
			}
		});
	}

	/**
	 * 显示弹窗(已显示时不再显示)。弹窗放在所在Activity的窗口中间，parent只在拿不到Activity时作为依附的视图。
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
			// parent is ignored in this case; the decor view is used so the popup centers on the
			// whole window.
			anchor = activity.getWindow().getDecorView();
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
	 * 关闭弹窗，关闭后回调 dismissInter
	 */
	public void dismiss(DismissInter dismissInter) {
		// dismissInter runs only for this call, unlike DismissControll, which runs on every
		// dismissal, including the back key.
		dismiss();
		if (dismissInter != null) {
			dismissInter.dissmissControll();
		}
	}

	/**
	 * 设置关闭弹窗后的回调(返回键关闭和调用dismiss都会回调)
	 */
	public void setDismissControll(DismissControll dismissControll) {
		this.dismissControll = dismissControll;
	}

	/**
	 * 设置内容至少占的行数(默认2行)，内容更长时照常换行
	 */
	public void setContentLines(int lines) {
		content.setMinLines(lines);
	}

	public TextView getTitle() {
		return title;
	}

	public TextView getContent() {
		return content;
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

}
