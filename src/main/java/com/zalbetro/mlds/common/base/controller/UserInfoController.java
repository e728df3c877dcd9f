/*
 * Two static helpers for user info: one shows an avatar with the default user picture as its
 * placeholder, and the other parses a user-info JSON response into a UserBean and opens
 * PersonEditActivity with it under the "serializeEntity" extra.
 */
package com.zalbetro.mlds.common.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.person.view.PersonEditActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 用户信息：头像加载，以及“user/personalInfoDetail”返回后打开个人资料页。
 */
public class UserInfoController {

	/**
	 * 显示用户头像，地址为空或加载失败时显示默认头像
	 */
	public static void loadingUserInfoUrl(ImageView imageView, String url) {
		ZXYApplication.imageLoader.displayImage(url, imageView,
				ImageLoaderHelper.configDisplay(R.drawable.common_icon_default_user_logo,
						R.drawable.common_icon_default_user_logo,
						R.drawable.common_icon_default_user_logo));
	}

	/**
	 * 把用户信息解析成UserBean，放在"serializeEntity"里打开PersonEditActivity（别人的资料只读）
	 */
	public static void userInfoCallBack(Context context, String json) {
		UserBean userBean = null;
		// A parse exception is printed and then treated like a null result, so both bad JSON and
		// an empty result end in the request-exception toast instead of opening the page.
		try {
			userBean = JsonUtils.parseToObjectBean(json, UserBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userBean == null) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_request_exception));
			return;
		}
		Intent intent = new Intent(context, PersonEditActivity.class);
		intent.putExtra("serializeEntity", userBean);
		// Starting an activity from a non-activity context such as the application context needs
		// FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
