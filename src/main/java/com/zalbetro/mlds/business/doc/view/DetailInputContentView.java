/*
 * Input bar for writing a comment on a document, which swaps places with the activity's bottom
 * bar. showView hides the bar, fills in the draft or a hint, and opens the keyboard. closeView
 * reverses that and keeps the unsent text as a draft. Sending goes through the activity's
 * TabBottomController with the document's my_id. A successful send clears the draft and refreshes
 * the discussion tab. Only COMMOND_CONTENT is handled; any other content type sends nothing.
 */
package com.zalbetro.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalbetro.mlds.business.doc.controller.TabBottomController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.view.layout.InputContentView;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailInputContentView extends InputContentView {
	public static final int COMMOND_CONTENT = 1;

	private DocDetailActivity activity;
	// 未发送的评论内容
	private String commonContent;
	/**
	 * Set by showView and read by closeView, sendContent and requestSuccess to decide what to do
	 * with the text.
	 */
	private int contentType;
	private TabBottomController tabBottomController;
	
	public DetailInputContentView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		// Outside a DocDetailActivity none of this runs, activity stays null, and sendContent
		// returns early.
		if (mContext instanceof DocDetailActivity) {
			activity = (DocDetailActivity) mContext;
			// The controller is fetched during construction, so the activity's controller must
			// exist before this view is inflated.
			tabBottomController = activity.getController().getTabBottomController();
			//设置输入框背景
			setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_input_bg));
			// Hidden until showView is called.
			setVisibility(View.GONE);
		}
	}

	/**
	 * 输入框显示逻辑显示内容
	 * 
	 * @param contentType
	 *            显示内容类型
	 */
	public void showView(int contentType) {
		activity.getTabBottomView().setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		this.contentType = contentType;
		if (contentType == COMMOND_CONTENT) {
			if (!StringUtils.isEmpty(commonContent)) {
				inputContent.setText(commonContent);
				// The cursor is placed after the restored draft so typing continues at its end.
				inputContent.setSelection(commonContent.length());
			}
			else {
				inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		}
		// 输入
		inputContent.setFocusable(true);
		inputContent.requestFocus();
		// 自动弹起输入框键盘
		InputMethodManagerUtils.toggleSoftInput(activity);
	}

	public void closeView() {
		setVisibility(View.GONE);
		activity.getTabBottomView().setVisibility(View.VISIBLE);
		if (contentType == COMMOND_CONTENT)
			commonContent = inputContent.getText().toString().trim();
		inputContent.setText("");
	}

	/* 
	 * 重写发送评论函数
	 */
	@Override
	protected void sendContent(String example) {
		if (activity == null) {
			return;
		}
		switch (contentType) {
		case COMMOND_CONTENT:
			tabBottomController.requestSendDis(activity.getDetailBean().getMy_id(),example, sendContentHandler);
			break;
		default:

			break;
		}
	}

	/**
	 * 重写发送评论成功监听
	 */
	@Override
	protected void requestSuccess() {
		inputContent.setText("");
		switch (contentType) {
		case COMMOND_CONTENT:
			// Clearing the draft makes the next showView show the hint instead of old text.
			commonContent = null;
			// The discussion tab is refreshed by its class name so the new comment appears.
			activity.getTabViewPager().updateTabView("com.zalbetro.mlds.business.doc.view.DetailDisView");
			break;
		}
		ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dis_success));
	}
}
