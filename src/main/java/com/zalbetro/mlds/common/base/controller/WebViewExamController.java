/*
 * Asks the server whether an exam is finished and turns the request task's messages into calls on
 * the owning WebViewExamActivity. Message 1 shows the loading dialog, message 3 passes the
 * "result" value to finishExamSuccess, messages 4, 7 and 8 call finishExamFail, and messages 5 and
 * 6 only close the dialog.
 */
package com.zalbetro.mlds.common.base.controller;

import android.os.Handler;
import android.os.Message;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.WebViewExamActivity;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

/**
 * 网页考试：离开前问服务器考试是否已交卷。
 */
public class WebViewExamController {

	private WebViewExamActivity activity;

	public WebViewExamController(WebViewExamActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查询考试是否结束，结果"result"交给activity.finishExamSuccess（"0"表示未交卷），请求失败调用finishExamFail
	 */
	public void requestExamIsFinish(String exam_id) {
		RequestTask.task(RequestTask.getUrl(UrlConstants.METHOD_EXAM_ISFINISH),
				RequestParams.getExamIsCanStart(exam_id), isFinishHandler);
	}

	/**
	 * The Handler takes the looper of the thread that constructs the controller, so replies are
	 * handled on that thread, which must be the one that owns the activity's dialog.
	 */
	private Handler isFinishHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadHint(ResourceUtils
						.getString(R.string.common_progressbar_loading));
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				String result = null;
				try {
					result = JsonUtils.getKeyResult((String) msg.obj, "result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A missing "result" key and unreadable JSON both leave result null, so
				// finishExamSuccess is called only when a value was found, and it is that method
				// that interprets the value.
				if (result == null) {
					activity.finishExamFail();
				} else {
					activity.finishExamSuccess(result);
				}
				break;
			case 4:
			case 7:
			case 8:
				activity.loadDialog.loadDialogDismiss();
				activity.finishExamFail();
				break;
			case 5:
			case 6:
				activity.loadDialog.loadDialogDismiss();
				break;
			default:
				break;
			}
			return true;
		}
	});
}
