/*
 * Gates login-only features: isLogin checks the in-memory entry mode and the stored user, and
 * opens the login screen when either check fails.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.content.Intent;

import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;

import org.litepal.crud.DataSupport;

/**
 * 登录校验：需要登录的功能先调用 isLogin。
 * 本次打开应用已登录（MainActivity.intoTag 为 1 手动登录或 2 自动登录，不是 0 免登录浏览），
 * 且本地保存的用户有 sid 时为已登录；否则打开登录界面并返回 false。
 */
public class LoginValidateUitls {

	public static boolean isLogin(Context context) {
		if (hasLogin()) {
			return true;
		}
		// Without a context nothing is launched, but the caller still gets false.
		if (context != null) {
			Intent intent = new Intent(context, LoginActivity.class);
			// 从其它界面进入登录，登录后返回原界面
			intent.putExtra("isReLogin", true);
			ActivityUtils.startActivity(context, intent);
		}
		return false;
	}

	private static boolean hasLogin() {
		// This is checked first, so browsing without login never touches the database.
		if (MainActivity.intoTag == 0) {
			return false;
		}
		try {
			// Only the last saved UserBean row is consulted. A database failure counts as not
			// logged in, and so does a sid that StringUtils.isEmpty rejects, including the text
			// "null".
			UserBean user = DataSupport.findLast(UserBean.class);
			return user != null && !StringUtils.isEmpty(user.getSid());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
