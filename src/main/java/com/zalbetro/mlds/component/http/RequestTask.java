/*
 * Sends asynchronous POST requests through HttpUtils and reports each request's progress to a
 * caller's Handler as integer message codes: 1 start, 2 progress, 3 success with data, 4 failure,
 * 5 finish, 6 cancel, 7 server-side error carrying a BaseJson, and 8 socket timeout. When task or
 * httpParams gets an error result whose code is not "0011", it passes the code to
 * sendBroadcastToLogin. That method turns the code into a prompt, stores it in pendingMessage,
 * registers noLoginReceiver once and broadcasts UNLOGIN_ACTION. The receiver calls goLogin, which
 * builds a re-login popup on currentActivity, and isNoLogin keeps a single popup pending at a
 * time. sourceTask and taskLogin use the same message codes but never raise the login prompt.
 */
package com.zalbetro.mlds.component.http;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.HttpUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.LogUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;

import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.Header;

/**
 * 封装请求服务器
 */
public class RequestTask {
	
	private static final String TAG = "RequestTask task";
	/**
	 * The activity the login popup is built on; goLogin reads it when the popup is shown, not when
	 * the request starts.
	 */
	public static Activity currentActivity;
	

	/**
	 * Joins DOMAIN_NAME and url with exactly one added slash, e.g. domain "D" and url "a/b" give
	 * "D/a/b". A url that already starts with "/" gives "D//a/b".
	 */
	public static String getUrl(String url) {
		StringBuffer stringBuffer = new StringBuffer(UrlConstants.DOMAIN_NAME);
		stringBuffer.append("/").append(url);
		return stringBuffer.toString();
	}

	/**
	 * Posts map to URL and reports to handler: 1 on start, 2 on each progress tick, then one
	 * outcome (3, 7, 4 or 8), then 5 from onFinish, which the library calls after success or
	 * failure.
	 */
	public static void task(String URL, Map<String, Object> map,
			final Handler handler) {
		HttpUtils.post(URL, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5)
						.sendToTarget();

			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6)
						.sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				LogUtils.getLogger().i(TAG, "-------------->onProgress()");

				handler.obtainMessage(2)
						.sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {
					// The logged text is the body after the id renaming, not the raw bytes; the
					// bytes are decoded with the platform default charset.
					LogUtils.getLogger().i(
							TAG,
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"));
					// "id" keys are renamed to "my_id" before parsing
					final JSONObject json = JSON.parseObject(
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"));
					// On success, message 3 carries only the data part. Otherwise message 7
					// carries the original body, without the id renaming, parsed into BaseJson.
					if (JsonUtils.isRequestSuccess(json)) {
						handler.obtainMessage(3,
								JsonUtils.getData(json)).sendToTarget();
					} else {
						handler.obtainMessage(7,
								JsonUtils.parseToObjectBean(
										new String(responseBody),
										BaseJson.class)).sendToTarget();
						// Code "0011" is the one error code kept out of the login prompt. If the
						// body has no code field, getString gives null, and the exception lands in
						// the catch after message 7 was already sent.
						if (!json.getString("code").equals("0011")) {
							sendBroadcastToLogin(
									json.getString("code"),
									JsonUtils.getData(json));
						}
					}
				} catch (Exception e) {
					// A parse failure is only printed, so the handler gets no outcome message,
					// only 5 from onFinish.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				// Timeouts become message 8, and every other failure becomes 4. The library routes
				// non-2xx HTTP statuses here as well.
				if (error instanceof SocketTimeoutException) {
					handler.obtainMessage(8)
							.sendToTarget();
				} else {
					handler.obtainMessage(4)
							.sendToTarget();
				}

			}

		});
	}

	/**
	 * True while a login popup is pending, so repeated broadcasts show only one popup. It is reset
	 * by the dismiss callback of the re-login button, or when the popup cannot be shown.
	 */
	public static boolean isNoLogin = false;

	/** Prompt text set by sendBroadcastToLogin and consumed by noLoginReceiver. */
	private static volatile String pendingMessage = null;

	/** Whether noLoginReceiver is already registered on the application context. */
	private static boolean receiverRegistered = false;

	/**
	 * Reads pendingMessage into a local first, so the text it clears and the text it shows are the
	 * same even if another send overwrites the field meanwhile.
	 */
	static BroadcastReceiver noLoginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only on broadcasts carrying unLogin=unLogin while a prompt text from
			// sendBroadcastToLogin is pending.
			String message = pendingMessage;
			if ("unLogin".equals(intent.getStringExtra("unLogin")) && message != null) {
				// The text is cleared before the isNoLogin check, so a prompt that arrives while a
				// popup is open is dropped, not queued.
				pendingMessage = null;
				if (!isNoLogin) {
					isNoLogin = true;
					goLogin(message);
				}
			}
		}
	};

	/**
	 * Maps a server error code to a prompt. Any code not listed returns without registering or
	 * broadcasting. For "0014", client_type "6" reads as Android and any other value as IOS, and
	 * the time field from the data goes into the sentence.
	 */
	private static void sendBroadcastToLogin(String code, String json) {
		String message = null;
		if (code.equals("0001") || code.equals("0004") || code.equals("0005")
				|| code.equals("0006")) {
			message = "登录失败,请重新登录";
		} else if (code.equals("0002")) {
			message = "用户不存在,请重新登录";
		} else if (code.equals("0003")) {
			message = "密码错误,请重新登录";
		} else if (code.equals("0008")) {
			message = "用户登录过期,请重新登录";
		} else if (code.equals("0012")) {
			message = "用户已过期,请重新登录";
		} else if (code.equals("0013")) {
			message = "用户已禁用,请重新登录";
		} else if (code.equals("0014")) {
			String clientType = JsonUtils.getKeyResult(json, "client_type");
			if (clientType.equals("6")) {
				clientType = "Android";
			} else {
				clientType = "IOS";
			}
			message = "您的账号于" + JsonUtils.getKeyResult(json, "time") + "在另一台"
					+ clientType + "设备登录,请重新登录";
		} else {
			return;
		}
		// The receiver is registered once, before the first send, so this broadcast reaches
		// noLoginReceiver.
		if (!receiverRegistered) {
			ZXYApplication
					.getContext()
					.registerReceiver(
							noLoginReceiver,
							new IntentFilter(GlobalConstants.UNLOGIN_ACTION));
			receiverRegistered = true;
		}
		// The text is stored before sending so the receiver finds it when the broadcast arrives. A
		// second call before delivery replaces it, and only the last text is shown.
		pendingMessage = message;
		Intent broadCast = new Intent();
		broadCast.setAction(GlobalConstants.UNLOGIN_ACTION);
		broadCast.putExtra("unLogin", "unLogin");
		ZXYApplication.getContext().sendBroadcast(broadCast);
	}

	/**
	 * Uses the same message codes and login handling as task, but sends RequestParams through
	 * HttpUtils.httpParams, and its onProgress sends 2 without logging.
	 */
	public static void httpParams(String URL,
			com.loopj.android.http.RequestParams params,
			final Handler handler) {
		HttpUtils.httpParams(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5)
						.sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6)
						.sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				handler.obtainMessage(2)
						.sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {
					LogUtils.getLogger().i(
							TAG,
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"));
					// The same "id" to "my_id" renaming as in task is applied before parsing.
					final JSONObject json = JSON.parseObject(
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"));
					if (JsonUtils.isRequestSuccess(json)) {
						handler.obtainMessage(3,
								JsonUtils.getData(json)).sendToTarget();
					} else {
						handler.obtainMessage(7,
								JsonUtils.parseToObjectBean(
										new String(responseBody),
										BaseJson.class)).sendToTarget();
						// As in task, every error code except "0011" goes to the login prompt.
						if (!json.getString("code").equals("0011")) {
							sendBroadcastToLogin(
									json.getString("code"),
									JsonUtils.getData(json));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				if (error instanceof SocketTimeoutException) {
					handler.obtainMessage(8)
							.sendToTarget();
				} else {
					handler.obtainMessage(4)
							.sendToTarget();
				}

			}
		});
	}

	/**
	 * Delivers the raw body string as message 3, with no id renaming, success check or login
	 * prompt. Every failure, timeouts included, is message 4.
	 */
	public static void sourceTask(String URL, Map<String, Object> map,
			final Handler handler) {
		HttpUtils.post(URL, map, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5)
						.sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6)
						.sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				LogUtils.getLogger().i(TAG, "-------------->onProgress()");
				handler.obtainMessage(2)
						.sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {
					// A null body throws here and is caught, so no message 3 is sent.
					LogUtils.getLogger().i(TAG,new String(responseBody));
					handler.obtainMessage(3,
							new String(responseBody)).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				handler.obtainMessage(4).sendToTarget();
			}
		});
	}

	/**
	 * Exceptions while building or showing the popup are printed and clear isNoLogin.
	 */
	private static void goLogin(String message) {
		try {
			final CenterPopupWindow gotoLoginWindow = new CenterPopupWindow(
					currentActivity, true, true);
			// The popup is shown first, and its title, content and button texts are filled in
			// afterwards on the same window's views.
			gotoLoginWindow.showPopup(gotoLoginWindow.getContentView());
			gotoLoginWindow.getTitle().setText(
					ResourceUtils
							.getString(R.string.common_center_popup_title_txt));
			gotoLoginWindow.getContent().setText(message);
			gotoLoginWindow.getRightBtn().setText(
					ResourceUtils.getString(R.string.re_login));
			gotoLoginWindow.getRightBtn().setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// isNoLogin is reset only in the dismiss callback, so a new prompt can
							// open once this popup has closed.
							gotoLoginWindow
									.dismiss(new CenterPopupWindow.DismissInter() {

										@Override
										public void dissmissControll() {
											isNoLogin = false;
										}
									});
							try {
								// Auto-login is turned off before LoginActivity starts.
								// FLAG_ACTIVITY_NEW_TASK is required because the start goes
								// through the application context rather than an Activity, and
								// isReLogin=true is passed as an extra.
								PreferencesDB.getInstance().setIsAutoLogin(
										false);
								Intent turnIntent = new Intent(
										ZXYApplication.getContext(),
										LoginActivity.class);
								turnIntent
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								turnIntent.putExtra("isReLogin", true);
								ZXYApplication.getContext().startActivity(
										turnIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			isNoLogin = false;
		}

	}

	// 登录
	public static void taskLogin(String URL, Map<String, Object> map,
			final Handler handler) {
		// taskLogin has the same callbacks as task, except an error result is only reported as
		// message 7 and never raises the login popup, so a rejected login stays on the caller's
		// screen.
		HttpUtils.post(URL, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.getLogger().i(TAG, "-------------->onFinish()");
				handler.obtainMessage(5)
						.sendToTarget();

			}

			@Override
			public void onCancel() {
				super.onCancel();
				LogUtils.getLogger().i(TAG, "-------------->onCancel()");
				handler.obtainMessage(6)
						.sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				LogUtils.getLogger().i(TAG, "-------------->onStart()");
				handler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				LogUtils.getLogger().i(TAG, "-------------->onProgress()");
				handler.obtainMessage(2)
						.sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtils.getLogger().i(TAG, "-------------->onSuccess()");
				try {
					LogUtils.getLogger().i(
							TAG,
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"));
					// The parsed object is used only for the success check and the data part.
					// Message 7 again parses the unrenamed body.
					final JSONObject json = JSON.parseObject(
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"));
					if (JsonUtils.isRequestSuccess(json)) {
						handler.obtainMessage(3,
								JsonUtils.getData(json)).sendToTarget();
					} else {
						handler.obtainMessage(7,
								JsonUtils.parseToObjectBean(
										new String(responseBody),
										BaseJson.class)).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				if (error instanceof SocketTimeoutException) {
					handler.obtainMessage(8)
							.sendToTarget();
				} else {
					handler.obtainMessage(4)
							.sendToTarget();
				}

			}

		});
	}

}
