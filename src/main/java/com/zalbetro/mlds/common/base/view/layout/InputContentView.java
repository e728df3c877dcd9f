/*
 * A bottom input bar built in code: a multi-line EditText stretched across the row, with a send
 * button beside it. Clicking send trims the text, shows a toast for empty input or a missing
 * network, and otherwise hands the text to the subclass. The subclass sends it with
 * sendContentHandler, so the button is disabled and the host's loading dialog is shown while the
 * request runs. The activity field is set only when the context is a SimpleActivity; without one,
 * the dialog steps are skipped.
 */
package com.zalbetro.mlds.common.base.view.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

/**
 * 底部输入条：输入框inputContent和发送按钮sendContent。
 * 点发送时内容不为空且有网络才调用sendContent，子类用sendContentHandler发请求，
 * 成功（消息3）后调用requestSuccess。所在页面须是SimpleActivity。
 */
public abstract class InputContentView extends LinearLayout {

	protected SimpleActivity activity;
	protected EditText inputContent;
	protected Button sendContent;

	public InputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof SimpleActivity) {
			activity = (SimpleActivity) context;
		}
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 8dp converted to pixels for the current density; for example, 16 px at density 2.0.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		inputContent = new EditText(context);
		// Fixed ids let the views be found by findViewById and let their state be saved and
		// restored by id.
		inputContent.setId(R.id.inputContent);
		inputContent.setMaxLines(4);
		// Zero width with weight 1 makes the input take all the room the button leaves.
		addView(inputContent, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		sendContent = new Button(context);
		sendContent.setId(R.id.btn_send_content);
		addView(sendContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		sendContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = inputContent.getText().toString().trim();
				if (StringUtils.isEmpty(content)) {
					ToastUtils.show(getContext(),
							ResourceUtils.getString(R.string.empty_content));
				} else if (!PhoneUtils.isNetworkOk(getContext())) {
					ToastUtils.show(getContext(),
							ResourceUtils.getString(R.string.common_network_wrong));
				} else {
					sendContent(content);
				}
			}
		});
	}

	/**
	 * 发送内容的请求结果，消息号同RequestTask
	 */
	protected Handler sendContentHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The Handler is created during field initialization with the no-looper constructor,
			// so it binds to the thread building the view and handles messages there.
			switch (msg.what) {
			case 1:
				// The button stays disabled from start until the end or cancel message re-enables
				// it, which blocks double sends.
				sendContent.setEnabled(false);
				if (activity != null && activity.loadDialog != null) {
					activity.loadDialog.loadDialogShow();
				}
				break;
			case 3:
				// Success does not re-enable the button itself; that waits for code 5 or 6.
				requestSuccess();
				break;
			case 4:
			case 8:
				// Failure and timeout show the same toast.
				ToastUtils.show(getContext(),
						ResourceUtils.getString(R.string.request_fail_error));
				break;
			case 5:
			case 6:
				sendContent.setEnabled(true);
				if (activity != null && activity.loadDialog != null) {
					activity.loadDialog.loadDialogDismiss();
				}
				break;
			case 7:
				BaseJson baseJson = (BaseJson) msg.obj;
				// A non-null BaseJson shows the server message; a null one falls back to the
				// unknown-error text.
				ToastUtils.show(getContext(), baseJson == null ? ResourceUtils
						.getString(R.string.request_unknown_error) : baseJson.getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * 发送内容（已去掉首尾空白且不为空）
	 */
	protected abstract void sendContent(String content);

	/**
	 * 发送成功
	 */
	protected abstract void requestSuccess();
}
