package com.zalbetro.mlds.common.myview.button;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框文字变化时控制清除按钮的可见和不可见：有文字且输入框有焦点时显示，否则隐藏。
 * 与 MyOnFocusChangeListener 配合使用。
 */
public class MyTextSwitcher implements TextWatcher {

	private EditText mEditText;

	private ImageView mButton;

	public MyTextSwitcher(ImageView button, EditText editText) {
		mEditText = editText;
		mButton = button;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mEditText.hasFocus() && !TextUtils.isEmpty(s)) {
			mButton.setVisibility(View.VISIBLE);
		} else {
			mButton.setVisibility(View.GONE);
		}
	}

}
