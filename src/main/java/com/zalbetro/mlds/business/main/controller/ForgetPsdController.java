/*
 * Drives the password-reset screen. getValidateCode checks the phone number and requests an SMS
 * code, tagged 1. When that reply parses, a 60-second countdown disables the code button; a Timer
 * thread posts ticks to a Handler that updates the button. isEditEmpty validates the form and
 * sends the reset request, tagged 2. onSuccess routes both replies by tag, and on success passes
 * the new credentials back to LoginActivity and finishes.
 */
package com.zalbetro.mlds.business.main.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.ForgetPsdActivity;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.DESUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsdController extends MyEditController implements LoadRequesHandlerCallBack {
	private ForgetPsdActivity activity;
	private BaseLoadRequestHandler requestHandler;

	/**
	 * Seconds left in the resend countdown. The Timer thread reads it and the handler decrements
	 * it.
	 */
	private int time = 60;
	private Timer timer;
	/**
	 * Timer ticks arrive here as empty messages, so button changes run on the thread that created
	 * this controller instead of the Timer thread. At 0 the label, background and click listener
	 * are restored.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			time--;
			if (time > 0) {
				activity.getVCodeButton().setText(
						String.valueOf(time) + "秒后重获");
			} else {
				activity.getVCodeButton().setText(
						"获取验证码");
				activity.getVCodeButton().setBackgroundResource(
						R.drawable.common_btn_bg_nor);
				// Re-attaching the activity as listener re-enables the button, whose listener
				// scheduleTimer cleared.
				activity.getVCodeButton().setOnClickListener(activity);
			}
			return false;
		}
	});

	public ForgetPsdController(ForgetPsdActivity activity) {
		this.activity = activity;
		requestHandler = new BaseLoadRequestHandler(activity, this);
	}
	//获取验证码
	public void getValidateCode() {
		// An invalid number stops here with a toast and no request is sent.
		if (!isMobileNO(activity.getPhonenum())) {
			ToastUtils.show(activity, R.string.main_register_phonenum_edit_notify);
			return;
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", activity.getPhonenum() );
		params.put("type", "resetPwd");
		requestHandler.sendRequest(RequestTask.getUrl("user/getSIMVcode"),
				params, MapParamsUtils.callbackTag(1));
	}

	//定时器
	private void scheduleTimer() {
		// Reset to 60 on every call, so each successful code request restarts the countdown from
		// full.
		time = 60;
		activity.getVCodeButton().setOnClickListener(
				null);
		activity.getVCodeButton().setText(
				String.valueOf(time) + "秒后重获");
		activity.getVCodeButton().setBackgroundColor(
				activity.getResources().getColor(R.color.gray));

		timer = new Timer();
		// The first tick comes after 1 s, then one every 1 s. The tick that sees time at 1 or less
		// cancels the timer but still posts, so that last message takes time from 1 to 0 and
		// restores the button.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// When the activity is closing, the timer stops without posting, so no update
				// reaches a finished screen.
				if (activity.isFinishing()) {
					timer.cancel();
					return;
				}
				if (time <= 1) {
					timer.cancel();
				}
				Message message = Message.obtain();
				handler.sendMessage(message);
			}
		}, 1000, 1000);
	}


	// 判断所填内容是否合法
	public void isEditEmpty() {
		// Checks run in this order and stop at the first failure with a toast: phone, code, first
		// password, its length, second password, then the two inherited checks.
		if (TextUtils.isEmpty(activity.getPhonenum())) {
			ToastUtils.show(activity, R.string.main_forgetpassword_phone_num_hint);
			return;
		}

		if (TextUtils.isEmpty(activity.getEditValidateCode())) {
			ToastUtils.show(activity, R.string.main_forgetpassword_validate_code_hint);
			return;
		}
		if (TextUtils.isEmpty(activity.getFirstPsd())) {
			ToastUtils.show(activity, R.string.main_forgetpassword_edit_psd_hint);
			return;
		}
		
		// A 5-character password is rejected here; 6 through 20 characters pass.
		if (activity.getFirstPsd().length()<6||activity.getFirstPsd().length()>20) {
			ToastUtils.show(activity, R.string.password_length);
			return;
		}
		
		if (TextUtils.isEmpty(activity.getSecondPsd())) {
			ToastUtils.show(activity, R.string.main_forgetpassword_confirm_psd_hint);
			return;
		}
		
		if (!isPasswordRight(activity.getFirstPsd(), activity)) {
			return;
		}
				
		if (!isPsdUnanimously(activity.getFirstPsd(), activity.getSecondPsd(), activity)) {
			return;
		}
		// The request goes out only with a working network; otherwise the network-error toast
		// below is shown.
		if (PhoneUtils.isNetworkOk(activity)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phone", activity.getPhonenum());
			params.put("type", "resetPwd");
			params.put("vcode", activity.getEditValidateCode());
			// The confirmation entry is what gets DES-encrypted and sent; the inherited check
			// above has already compared it with the first entry.
			params.put("password", DESUtils.encryptStr(activity.getSecondPsd(), "DES_KEY_PLACEHOLDER"));
			requestHandler.sendRequest(RequestTask.getUrl("user/resetUserPassword"),
					params, MapParamsUtils.callbackTag(2));
			return;
		}
		ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
	}


	// 请求成功的回调
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The tag-1 body only has to parse as JSON for the countdown to start, because its content
		// is not read. On a parse failure the button stays enabled.
		if (res.get("tag").equals(1)) {
			try {
				new JSONObject(result);
				scheduleTimer();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (res.get("tag").equals(2)) {
			try {
				JSONObject ret = new JSONObject(result);
				String reqResult = ret.getString("result");
				// Only a result of "1", in any case, counts as success. A missing result key
				// throws and shows the data-error toast.
				if ("1".equalsIgnoreCase(reqResult)) {
					ToastUtils.show(activity, "修改密码成功");
					// Static fields on LoginActivity carry the new phone number and password back
					// to the login screen.
					LoginActivity.phone = activity.getPhonenum();
					LoginActivity.password = activity.getSecondPsd();
					finishSelf();
				} else {
					ToastUtils.show(activity, "修改密码失败");
				}
			} catch (JSONException e) {
				ToastUtils.show(activity, "数据异常");
				e.printStackTrace();
			}

		}
	}

	/**
	 * Stops the countdown and drops queued tick messages before finishing, so no handler update
	 * touches the closed activity's button.
	 */
	public void finishSelf() {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		activity.finish();
	}

}
