package com.zalbetro.mlds.component.third.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.zalbetro.mlds.business.message.view.MessageActivity;

/**
 * 百度推送：登录后开启推送服务；从推送通知打开应用时（Intent 带推送的消息）进入消息列表。
 * <p>
 * 推送 SDK 只通过 PushClient 的两个方法使用：isPushEnabled 与 startWork。
 */
public class BaiduPushManager {

	/** 推送通知打开应用时 Intent 里带的消息 id **/
	public static final String EXTRA_MSG_ID = "msg_id";

	/** 百度推送控制台为本应用分配的 API Key **/
	private static final String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

	/**
	 * 使用到的推送 SDK 成员
	 */
	public interface PushClient {
		boolean isPushEnabled(Context context);

		void startWork(Context context, String apiKey);
	}

	/** 默认由百度推送 SDK 的 PushManager 实现 **/
	private static final PushClient SDK_CLIENT = new PushClient() {
		@Override
		public boolean isPushEnabled(Context context) {
			return PushManager.isPushEnabled(context);
		}

		@Override
		public void startWork(Context context, String apiKey) {
			PushManager.startWork(context, PushConstants.LOGIN_TYPE_API_KEY, apiKey);
		}
	};

	private static BaiduPushManager instance;

	private Context context;
	private PushClient pushClient = SDK_CLIENT;

	private BaiduPushManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized BaiduPushManager getInstance(Context context) {
		if (instance == null) {
			instance = new BaiduPushManager(context);
		}
		return instance;
	}

	/**
	 * 推送服务未开启时以 API Key 开启
	 */
	public void baiduPushMessage() {
		try {
			if (!pushClient.isPushEnabled(context)) {
				pushClient.startWork(context, API_KEY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理从推送通知打开应用的 Intent：带消息 id 时打开消息列表，并去掉该 id 以免重复处理
	 * 
	 * @param activity
	 * @param intent
	 *            打开 activity 的 Intent
	 */
	public void recevierBaiduMessage(Activity activity, Intent intent) {
		if (activity == null || intent == null || !intent.hasExtra(EXTRA_MSG_ID)) {
			return;
		}
		intent.removeExtra(EXTRA_MSG_ID);
		activity.startActivity(new Intent(activity, MessageActivity.class));
	}
}
