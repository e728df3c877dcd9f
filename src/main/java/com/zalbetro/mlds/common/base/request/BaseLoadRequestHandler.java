/*
 * Sends requests through RequestTask on behalf of an Activity and turns the task's message codes
 * into loading-dialog and toast feedback. Each send checks the network first, then hands
 * RequestTask a fresh main-looper Handler wrapping its own RequestCallback. That way the extra map
 * the caller passed comes back unchanged with that request's success. One dialog, built in the
 * constructor, is shared by all requests from this handler, so overlapping requests show it once
 * and the first ending message of any of them closes it.
 */
package com.zalbetro.mlds.common.base.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * 带加载框的请求：通过RequestTask发请求，按RequestTask的消息号处理返回：
 * 1 开始（显示加载框），2 进度，3 成功（交给LoadRequesHandlerCallBack.onSuccess），
 * 4 失败，5 结束，6 取消，7 服务器返回错误（BaseJson），8 超时。
 * 除3以外的结束消息都关闭加载框，4、7、8提示原因。
 */
public class BaseLoadRequestHandler {

	private Activity activity;
	private LoadRequesHandlerCallBack callBack;
	/** 请求时显示的加载框，外部可以直接用它的dialog */
	public BaseLoadDialog loadDialog;

	public BaseLoadRequestHandler(Activity activity,
			LoadRequesHandlerCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
		loadDialog = new BaseLoadDialog();
		// The dialog is set before any request can be sent, so callers may use loadDialog right
		// after construction.
		loadDialog.createLoadDialog(activity);
	}

	/**
	 * 发送请求，成功时回调的Map为null
	 */
	public void sendRequest(String url, Map<String, ?> params) {
		sendRequest(url, params, null);
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 *            完整地址（RequestTask.getUrl或UrlConstants）
	 * @param params
	 *            请求参数
	 * @param callBackMap
	 *            成功时原样交给onSuccess，用来区分同一页面的不同请求
	 */
	public void sendRequest(String url, Map<String, ?> params,
			Map<String, Object> callBackMap) {
		// 没有网络时不发请求，只提示
		if (!PhoneUtils.isNetworkOk(activity)) {
			ToastUtils.show(activity,
					ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// Parameters are copied into a new map, so later changes to the caller's map do not reach
		// this request; a null params sends an empty map.
		Map<String, Object> requestParams = new HashMap<String, Object>();
		if (params != null) {
			requestParams.putAll(params);
		}
		// 每个请求一个Handler，各自带着自己的回调参数
		RequestTask.task(url, requestParams, new Handler(Looper.getMainLooper(),
				new RequestCallback(callBackMap)));
	}

	/**
	 * 带文件等的请求（RequestParams），通过RequestTask.httpParams发送
	 */
	public void sendRequest(String url,
			com.loopj.android.http.RequestParams params) {
		sendRequest(url, params, null);
	}

	/**
	 * 带文件等的请求，通过RequestTask.httpParams发送；成功时回调的Map为null
	 * 
	 * @param extraParams
	 *            另外加进请求的参数，可以为空：byte[]作为以键为文件名的文件上传，File作为文件，其它按文字
	 */
	public void sendRequest(String url,
			com.loopj.android.http.RequestParams params,
			Map<String, ?> extraParams) {
		if (!PhoneUtils.isNetworkOk(activity)) {
			ToastUtils.show(activity,
					ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		if (params == null) {
			// A null RequestParams is replaced with an empty one so the extra parameters still
			// have a place to go.
			params = new com.loopj.android.http.RequestParams();
		}
		if (extraParams != null) {
			for (Map.Entry<String, ?> entry : extraParams.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof byte[]) {
					// A byte[] value becomes an in-memory stream upload whose file name is the
					// key; for example, key "avatar.jpg" uploads under field avatar.jpg with that
					// name.
					params.put(entry.getKey(), new ByteArrayInputStream(
							(byte[]) value), entry.getKey());
				} else if (value instanceof File) {
					try {
						params.put(entry.getKey(), (File) value);
					} catch (FileNotFoundException e) {
						// A file that cannot be opened is logged and left out, and the request is
						// still sent without it.
						e.printStackTrace();
					}
				} else if (value != null) {
					// Null values are skipped; any other object is sent as its String.valueOf
					// text, so an Integer 3 becomes "3".
					params.put(entry.getKey(), String.valueOf(value));
				}
			}
		}
		// No callback map is passed here, so onSuccess for these requests receives null.
		RequestTask.httpParams(url, params, new Handler(Looper.getMainLooper(),
				new RequestCallback(null)));
	}

	private void dismissDialog() {
		if (loadDialog != null) {
			loadDialog.loadDialogDismiss();
		}
	}

	private boolean isActivityAlive() {
		// A null or finishing Activity counts as gone; callers use this to avoid showing dialogs,
		// toasts or callbacks on a closing page.
		return activity != null && !activity.isFinishing();
	}

	private class RequestCallback implements Handler.Callback {

		/**
		 * The per-request value handed back to onSuccess; it is null for the upload overloads and
		 * for the two-argument sendRequest.
		 */
		private Map<String, Object> callBackMap;

		RequestCallback(Map<String, Object> callBackMap) {
			this.callBackMap = callBackMap;
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 开始
				if (isActivityAlive()) {
					// Shown only while the Activity is alive; BaseLoadDialog also ignores the call
					// when the dialog is already showing.
					loadDialog.loadDialogShow();
				}
				break;
			case 3: // 成功
				dismissDialog();
				// msg.obj is cast to String and passed on as is. When the Activity is finishing
				// the callback is skipped, but the dialog is still closed.
				if (callBack != null && isActivityAlive()) {
					callBack.onSuccess(callBackMap, (String) msg.obj);
				}
				break;
			case 4: // 失败
				dismissDialog();
				if (isActivityAlive()) {
					ToastUtils.show(activity, ResourceUtils
							.getString(R.string.request_fail_error));
				}
				break;
			case 5: // 结束
			case 6: // 取消
				dismissDialog();
				break;
			case 7: // 服务器返回的错误信息
				dismissDialog();
				if (isActivityAlive()) {
					// A null BaseJson or an empty message falls back to the generic unknown-error
					// text.
					BaseJson baseJson = (BaseJson) msg.obj;
					String message = baseJson == null ? null : baseJson.getMsg();
					ToastUtils.show(activity, StringUtils.isEmpty(message) ? ResourceUtils
							.getString(R.string.request_unknown_error) : message);
				}
				break;
			case 8: // 超时
				dismissDialog();
				if (isActivityAlive()) {
					ToastUtils.show(activity, ResourceUtils
							.getString(R.string.live_detail_err_data_timeout_hint));
				}
				break;
			// Code 2 (progress) and any other unlisted code are ignored.
			default:
				break;
			}
			// Returning true marks every message as handled, unknown codes included.
			return true;
		}
	}
}
