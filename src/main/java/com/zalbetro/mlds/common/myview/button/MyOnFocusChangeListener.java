/*
 * Shows the clear button only while the field has focus and holds text, and removes it from layout
 * (GONE) whenever focus is lost or the text is empty.
 */
package com.zalbetro.mlds.common.myview.button;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 控制清除按钮的可见和不可见
 */
public class MyOnFocusChangeListener implements View.OnFocusChangeListener {

	private EditText mEditText;

	private ImageView mButton;

	public MyOnFocusChangeListener(ImageView button, EditText editText) {
		mEditText = editText;
		mButton = button;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())) {
			mButton.setVisibility(View.VISIBLE);
		} else {
			mButton.setVisibility(View.GONE);
		}
	}

}
