/*
 * Abstract base that gives edit screens shared input checks and a clear-button helper. The
 * password checks show their own toast when they fail. isMobileNO returns false silently, leaving
 * the message to the caller.
 */
package com.zalbetro.mlds.business.main.controller;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.myview.button.MyOnFocusChangeListener;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * 注册、忘记密码等编辑页面共用的输入校验
 */
public abstract class MyEditController implements LoadRequesHandlerCallBack {

	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/**
	 * 判断是否为手机号
	 * 
	 * @param mobiles
	 * @return
	 */
	public boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		}
		// matches() needs the whole string to fit. For example, 13800000000 passes, while the
		// 12-digit 138000000001 and 23800000000 (which starts with 2) fail.
		return MOBILE.matcher(mobiles).matches();
	}

	/**
	 * 密码只能由字母、数字和符号组成，不能含空格或其他字符
	 * 
	 * @param password
	 * @param context
	 * @return
	 */
	public boolean isPasswordRight(String password, Context context) {
		// Every char must lie in '!' through '~'. A space, a control char or any non-ASCII char,
		// such as a Chinese character, fails on the first hit. An empty password passes, and null
		// throws.
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if (c <= ' ' || c > '~') {
				ToastUtils.show(context, R.string.main_regist_pwd_fit_empty);
				return false;
			}
		}
		return true;
	}

	/**
	 * 两次输入的密码是否一致
	 * 
	 * @param firstPsd
	 * @param secondPsd
	 * @param context
	 * @return
	 */
	public boolean isPsdUnanimously(String firstPsd, String secondPsd, Context context) {
		// The comparison is exact and case-sensitive; a null first argument throws.
		if (!firstPsd.equals(secondPsd)) {
			ToastUtils.show(context, "两次输入的密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * 有内容且获得焦点时显示清除按钮，点击清除按钮清空内容
	 * 
	 * @param editText
	 * @param delImage
	 */
	public void showOrHideDelImage(final EditText editText, final ImageView delImage) {
		// Starts hidden. Focus changes are handled by MyOnFocusChangeListener and text changes by
		// the watcher below.
		delImage.setVisibility(View.GONE);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text set while the field lacks focus, such as from code, keeps the button
				// hidden.
				if (editText.hasFocus() && s.length() > 0) {
					delImage.setVisibility(View.VISIBLE);
				} else {
					delImage.setVisibility(View.GONE);
				}
			}
		});
		editText.setOnFocusChangeListener(new MyOnFocusChangeListener(delImage, editText));
		delImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing triggers afterTextChanged with length 0, which hides the button again.
				editText.setText("");
			}
		});
	}

}
