/*
 * Splash screen: after a one-second delay a Timer thread reads the first-open flag and posts a
 * message to a main-thread Handler. The Handler opens the guide screen on a first open, or
 * MainActivity otherwise, and then finishes this screen. MainActivity receives a "tag" extra of 0
 * or 2 depending on the auto-login flag. onDestroy cancels the timer and clears queued messages so
 * that nothing opens after leaving.
 */
package com.zalbetro.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 * */
public class StartActivity extends BaseActivity  {

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message the timer sent while the screen was being left opens nothing.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			// what 0 means not a first open; auto-login off sends tag 0 and on sends tag 2.
			case 0:// 说明不是第一次打开
				boolean isAutoLogin = PreferencesDB.getInstance().getIsAutoLogin();
				if (!isAutoLogin) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("tag", 0);
					ActivityUtils.startActivity(StartActivity.this,MainActivity.class, map);
					ActivityUtils.finishActivity(StartActivity.this);
				}else{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("tag", 2);
					ActivityUtils.startActivity(StartActivity.this,MainActivity.class, map);
					ActivityUtils.finishActivity(StartActivity.this);
				}
				break;
			case 1:// 是第一次打开，显示欢迎页面
				ActivityUtils.startActivity(StartActivity.this,GuideActivity.class);
				ActivityUtils.finishActivity(StartActivity.this);
				break;
			}
		}
	};

	private Timer timer;

	@Override
	protected void onDestroy() {
		// timer is set only in onCreate, so it is checked for null before cancelling.
		if (timer != null) {
			timer.cancel();
		}
		// A null token removes every pending message and callback on this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation and the no-title feature are requested before super.onCreate and
		// setContentView, because window features must be requested before content is added.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_start);
		
		
		timer = new Timer();
		// The task runs on the timer's own thread, so it only reads the flag and passes the screen
		// change to the main-thread handler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				boolean first = PreferencesDB.getInstance().getFirstOppen();
				if (first) {
					handler.sendEmptyMessage(1);// 如果是第一次进入的话，界面显示为引导页
				} else {
					handler.sendEmptyMessage(0);
				}

			}
		}, 1000);
		
		
	}
}
