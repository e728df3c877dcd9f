/*
 * A bottom input panel on the course detail screen that serves two modes, comment and note, with
 * the mode picked on each showView call. Opening the panel hides the tab bar and exam view.
 * closeView brings them back and saves the trimmed text as a draft for the current mode, so
 * reopening the same mode fills it in again. sendContent sends the text through the controller
 * call that matches the mode. On success, requestSuccess clears that mode's draft and refreshes
 * the matching tab page by class name.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalbetro.mlds.business.course.controller.TabBottomController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.view.layout.InputContentView;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailInputContentView extends InputContentView {
	/** 评论 */
	public static final int COMMOND_CONTENT = 0X00001;
	/** 笔记 */
	public static final int NOTE_CONTENT = 0X00002;

	/** 输入类型 */
	private int contentType;

	/** 评论内容 */
	private String commonContent;
	/** 笔记内容 */
	private String noteContent;

	private CourseDetailActivity activity;

	private TabBottomController tabBottomController;

	public DetailInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Outside CourseDetailActivity, activity and the controller stay null and the panel is not
		// hidden here.
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			tabBottomController = activity.getController().getTabBottomController();
			setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_input_bg));
			this.setVisibility(View.GONE);
		}
	}

	public void showView(int contentType) {
		activity.getTabBottomView().setVisibility(View.GONE);
		activity.getExamView().setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		// The mode is stored so that a later closeView, sendContent or requestSuccess acts on the
		// same mode.
		this.contentType = contentType;
		if (contentType == COMMOND_CONTENT) {
			// A saved draft is restored with the cursor at its end; without a draft, only the hint
			// is set.
			if (!StringUtils.isEmpty(commonContent)) {
				inputContent.setText(commonContent);
				inputContent.setSelection(commonContent.length());
			} else {
				inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		} else if (contentType == NOTE_CONTENT) {
			if (!StringUtils.isEmpty(noteContent)) {
				inputContent.setText(noteContent);
				inputContent.setSelection(noteContent.length());
			} else {
				inputContent.setHint(activity.preStr(R.string.course_detail_bottom_note_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_right));
		}
		// The field takes focus before the soft keyboard is toggled, so typing goes into it.
		inputContent.setFocusable(true);
		inputContent.requestFocus();
		InputMethodManagerUtils.toggleSoftInput(activity);
	}

	public void closeView() {
		this.setVisibility(View.GONE);
		activity.getTabBottomView().setVisibility(View.VISIBLE);
		activity.getExamView().setVisibility(View.VISIBLE);
		// The draft is read before the field is cleared below; in the reverse order it would
		// always be saved as empty.
		if (contentType == COMMOND_CONTENT) {
			commonContent = inputContent.getText().toString().trim();
		} else if (contentType == NOTE_CONTENT) {
			noteContent = inputContent.getText().toString().trim();
		}
		inputContent.setText("");
	}

	@Override
	public void sendContent(String content) {
		// With a null activity, nothing is sent.
		if (activity != null) {
			if (contentType == COMMOND_CONTENT) {
				tabBottomController.requestSendDis(activity.getDetailBean().getMy_id(), content, sendContentHandler);
			} else if (contentType == NOTE_CONTENT) {
				tabBottomController.requestSendNote(activity.getDetailBean().getMy_id(), content, sendContentHandler);
			}
		}
	}

	@Override
	protected void requestSuccess() {
		inputContent.setText("");
		if (contentType == COMMOND_CONTENT) {
			// The draft is dropped after a successful send, so the next open shows the hint
			// instead of the old text.
			commonContent = null;
			// The string must match the fully qualified class name of the tab view to refresh.
			activity.getTabViewPager().updateTabView("com.zalbetro.mlds.business.course.view.DetailDisView");
		} else if (contentType == NOTE_CONTENT) {
			noteContent = null;
			activity.getTabViewPager().updateTabView("com.zalbetro.mlds.business.course.view.DetailNoteView");
		}
		ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dis_success));
	}
}
