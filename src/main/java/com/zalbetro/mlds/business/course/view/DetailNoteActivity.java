/*
 * Screen for writing a new course note or editing an existing one, chosen by the integer "type"
 * extra. Type 0 adds a note for course_id through TabBottomController, and type 1 updates note_id
 * through TabViewPagerController. Both controllers are cast from the shared
 * SimpleActivity.controllerImpl, so the caller must set it before starting this screen. Both
 * report back through sendNoteHandler. After a successful send or a plain exit, returnBack sets
 * RESULT_OK with the hasNewNote flag and finishes; leaving with unsaved text opens a popup that
 * can discard or send it.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.mlds.business.course.controller.TabBottomController;
import com.zalbetro.mlds.business.course.controller.TabViewPagerController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailNoteActivity extends SimpleActivity {
	/**
	 * Extra key under which returnBack reports whether a note was saved.
	 */
	public static final String HASNEWNOTE = "hasNewNote";

	public static final String COURSE_ID = "course_id";

	private EditText editDiscuss;
	private Button sendBtn;
	private String course_id;

	/**
	 * Becomes true only when a send succeeds (what 3); otherwise the result carries false.
	 */
	private boolean hasNewNote;

	private TabBottomController tabBottomController;
	private TabViewPagerController tabPagerController;

	/**
	 * 0 means add and 1 means edit. Any other value leaves both controllers null, so send and back
	 * do nothing.
	 */
	private int type;

	private String note_id;

	private String content;

	/**
	 * Untouched copy of the edit-mode text, needed because pressBack overwrites content with the
	 * current editor text before comparing.
	 */
	private String initContent;

	// 新增和 更新笔记的
	private Handler sendNoteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message codes handled: 1 shows the loading dialog, 3 is success, 4 is an unknown
			// failure, and 7 carries a BaseJson whose message is shown.
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				// Set before returnBack, which copies it into the result intent.
				hasNewNote = true;
				editDiscuss.setText("");
				returnBack();
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.course_detail_tab_dis_success));
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});

	@Override
	public int getLayout() {
		return R.layout.course_activity_detail_note;
	}

	@Override
	protected void initView() {
		editDiscuss = (EditText) findViewById(R.id.notepad_content);
		// The send button reuses the shared title-bar id delete_btn; initEvent makes it visible
		// and relabels it per mode.
		sendBtn = (Button) findViewById(R.id.delete_btn);
	}

	@Override
	protected void initEvent() {
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		sendBtn.setVisibility(View.VISIBLE);
		sendBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(preStr(R.string.course_detail_bottom_note_title));

		Intent get_intent = getIntent();
		if (get_intent != null) {
			// A missing extra defaults to 0, so the screen opens in add mode.
			type = get_intent.getIntExtra("type", 0);
			if (type == 0) {
				tabBottomController = (TabBottomController) controllerImpl;
				course_id = get_intent.getStringExtra(COURSE_ID);
				sendBtn.setText(ResourceUtils.getString(R.string.course_detail_bottom_note_addbtn));
			} else if (type == 1) {
				tabPagerController = (TabViewPagerController) controllerImpl;
				note_id = get_intent.getStringExtra("note_id");
				content = get_intent.getStringExtra("content");
				initContent = get_intent.getStringExtra("content");
				sendBtn.setText(ResourceUtils.getString(R.string.course_detail_bottom_note_updatebtn));
				editDiscuss.setText(content);
				// Puts the cursor after the pre-filled note text.
				editDiscuss.setSelection(content.length());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:// 返回
			pressBack();
			break;
		case R.id.delete_btn:// 发送
			// Text is trimmed, so whitespace-only input counts as empty and is rejected.
			String noteContent = editDiscuss.getText().toString().trim();
			if (StringUtils.isEmpty(noteContent)) {
				ToastUtils.show(this, ResourceUtils.getString(R.string.course_detail_bottom_note_empty));
				break;
			}
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
				break;
			}
			if (type == 0) {
				addNote(noteContent);
			} else if (type == 1) {
				updateNote(noteContent);
			}
			break;
		default:
			break;
		}
	}

	private void updateNote(String noteContent) {
		tabPagerController.requestUpdateNote(note_id, noteContent, sendNoteHandler);
	}

	private void addNote(String noteContent) {
		tabBottomController.requestSendNote(course_id, noteContent, sendNoteHandler);
	}

	private void returnBack() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra(HASNEWNOTE, hasNewNote);
		setResult(RESULT_OK, resultIntent);
		ActivityUtils.finishActivity(mContext);
	}

	/**
	 * 系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through pressBack so unsaved text prompts first. Returning true consumes the
		// back key, so the default back handling does not also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按下返回键后进行操作
	 */
	private void pressBack() {
		// Stores the trimmed text in content, which the popup's send button later reads. Example:
		// in edit mode with initContent "abc", typing "abc " trims to "abc", so it exits without a
		// prompt.
		content = editDiscuss.getText().toString().trim();

		if (type == 0) {
			if (TextUtils.isEmpty(content)) {
				returnBack();
			} else {
				// Hides the keyboard so it does not cover the confirmation popup.
				closeSoftInput();
				sureExit();
			}
		} else if (type == 1) {
			if (content.equals(initContent)) {
				returnBack();
			} else {
				closeSoftInput();
				sureExit();
			}
		}
	}

	/**
	 * 弹出确认是否离开 的窗体
	 */
	private void sureExit() {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_title));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_left));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_right));
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Discards the edits and leaves; hasNewNote stays as it was.
				popupWindow.dismiss();
				returnBack();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the text captured by pressBack. On empty text or no network the popup
				// stays open, so the user can choose again.
				if (StringUtils.isEmpty(content)) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.course_detail_bottom_note_empty));
					return;
				}
				if (PhoneUtils.isNetworkOk(mContext)) {
					popupWindow.dismiss();
					if (type == 0) {
						addNote(content);
					} else if (type == 1) {
						updateNote(content);
					}
				} else {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});
	}

	/**
	 * 关闭键盘
	 */
	private void closeSoftInput() {
		// peekDecorView returns null when the window's decor has not been created yet; in that
		// case there is no token to hide the keyboard from.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public SimpleControllerImpl getController() {
		// Returns whichever controller initEvent picked; null for other types or before initEvent
		// has run.
		return type == 0 ? tabBottomController : type == 1 ? tabPagerController : null;
	}
}
