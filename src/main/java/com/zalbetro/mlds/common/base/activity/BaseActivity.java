/*
 * Base for screens. It creates a loading dialog in onCreate, reports resume and pause to the
 * analytics agent, and registers the resumed activity in RequestTask.currentActivity. On destroy
 * it closes the dialog and clears that registration, but only if it still points at this activity.
 */
package com.zalbetro.mlds.common.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.component.http.RequestTask;

/**
 * 所有页面的基类：提供加载框loadDialog，
 * 页面显示时把自己设为RequestTask.currentActivity（重新登录提示依附在它上面），并做页面统计。
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Set to this in onCreate and null before that.
	 */
	protected Activity mActivity;
	/** 加载中对话框，onCreate里创建 */
	public BaseLoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Subclasses can use loadDialog only after super.onCreate has run.
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 设置当前发起请求的Activity
		RequestTask.currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// 关闭还在显示的加载框，避免窗口泄漏
		if (loadDialog != null) {
			loadDialog.loadDialogDismiss();
		}
		// The identity check matters: if another screen resumed before this one is destroyed, that
		// newer screen stays registered.
		if (RequestTask.currentActivity == this) {
			RequestTask.currentActivity = null;
		}
		super.onDestroy();
	}
}
