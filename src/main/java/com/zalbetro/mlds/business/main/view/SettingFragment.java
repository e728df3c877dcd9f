/*
 * Builds the settings screen with four entries: check for updates, feedback, change password and
 * log out. Clicks go through onClick to one private method per action. Feedback, password and
 * logout requests share requestHandle, and each carries a TAG so onSuccess can tell the replies
 * apart. The update check uses its own configHandler chain, which compares the server's version
 * with the local one and hands off to LoadCheckUpdata. A successful logout clears the session
 * state in the database, the preferences and static fields, then opens LoginActivity.
 */
package com.zalbetro.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.CheckForUpdates;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.main.controller.LoadCheckUpdata;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.DESUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.LoginValidateUitls;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 设置（侧滑菜单的设置入口）：检查更新、意见反馈、修改密码、退出登录
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, LoadRequesHandlerCallBack {

	// 请求标识
	private static final int TAG_FEEDBACK = 1;
	/**
	 * Each request attaches one of these through MapParamsUtils.callbackTag, and onSuccess
	 * switches on it, so the three values must stay distinct.
	 */
	private static final int TAG_UPDATE_PWD = 2;
	private static final int TAG_LOGIN_OUT = 3;

	// 反馈来源：与登录时的 client_type 相同，6 为 Android
	private static final String FEEDBACK_FLAG = "6";

	// 密码加密的密钥，与登录（RequestParams.get_LOGIN）相同
	private static final String DES_KEY = "YOUR_DES_KEY";

	private Context mContext;
	private View baseView;
	private TextView versionText;
	private View feedbackForm, passwordForm;
	private EditText feedbackEdit, oldPsdEdit, newPsdEdit, confirmPsdEdit;
	/**
	 * Built with this fragment as its callback, so replies to the feedback, password and logout
	 * requests all come back through onSuccess.
	 */
	private BaseLoadRequestHandler requestHandle;
	private BaseLoadDialog loadDialog;
	// 正在提交的新密码，修改成功后保存
	private String sendingPsd;

	/**
	 * initView must run before initEvent, because initEvent sets text and listeners on the views
	 * that initView looks up.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		baseView = inflater.inflate(R.layout.main_fragment_setting, null);
		initView();
		initEvent();
		return baseView;
	}

	private void initView() {
		versionText = (TextView) baseView.findViewById(R.id.main_setting_version_text);
		feedbackForm = baseView.findViewById(R.id.main_setting_feedback_form);
		passwordForm = baseView.findViewById(R.id.main_setting_password_form);
		feedbackEdit = (EditText) baseView.findViewById(R.id.main_setting_feedback_edit);
		oldPsdEdit = (EditText) baseView.findViewById(R.id.main_setting_old_psd_edit);
		newPsdEdit = (EditText) baseView.findViewById(R.id.main_setting_new_psd_edit);
		confirmPsdEdit = (EditText) baseView.findViewById(R.id.main_setting_confirm_psd_edit);
	}

	private void initEvent() {
		// The load dialog is only shown and dismissed by configHandler for the update check; the
		// other requests do not use it here.
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(getActivity());

		versionText.setText("当前版本 " + LoadCheckUpdata.getLocalVersion(getActivity()));
		// 过滤表情符号
		EmojiFilter.filtEmojiEditText(mContext, feedbackEdit);

		baseView.findViewById(R.id.main_setting_update_layout).setOnClickListener(this);
		baseView.findViewById(R.id.main_setting_feedback_layout).setOnClickListener(this);
		baseView.findViewById(R.id.main_setting_feedback_send).setOnClickListener(this);
		baseView.findViewById(R.id.main_setting_password_layout).setOnClickListener(this);
		baseView.findViewById(R.id.main_setting_password_send).setOnClickListener(this);
		baseView.findViewById(R.id.main_setting_logout_layout).setOnClickListener(this);
	}

	@Override
	public String setMobclickAgentName() {
		return "SettingScreen";
	}

	@Override
	public void onClick(View v) {
		// Opening the feedback or password form and starting logout require
		// LoginValidateUitls.isLogin to pass. The update entry and the two send buttons do not
		// check it.
		switch (v.getId()) {
		case R.id.main_setting_update_layout:
			checkUpdate();
			break;
		case R.id.main_setting_feedback_layout:
			if (LoginValidateUitls.isLogin(getActivity())) {
				toggle(feedbackForm);
			}
			break;
		case R.id.main_setting_feedback_send:
			sendFeedback();
			break;
		case R.id.main_setting_password_layout:
			if (LoginValidateUitls.isLogin(getActivity())) {
				toggle(passwordForm);
			}
			break;
		case R.id.main_setting_password_send:
			updatePassword();
			break;
		case R.id.main_setting_logout_layout:
			if (LoginValidateUitls.isLogin(getActivity())) {
				showLoginOutPopup();
			}
			break;
		default:
			break;
		}
	}

	// 展开或收起表单
	private void toggle(View form) {
		// A form that is GONE or INVISIBLE becomes VISIBLE; only a VISIBLE form is hidden again.
		form.setVisibility(form.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/* ------检查更新----- */

	// 先读服务器配置比较版本，有新版本时由 LoadCheckUpdata 提示下载
	private void checkUpdate() {
		// Without a network, only a toast is shown and no request is made, so configHandler never
		// gets messages for this click.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		RequestTask.sourceTask(UrlConstants.SERVER_ORGS_URL, null, configHandler);
	}

	/**
	 * Runs on the thread that created the fragment. what 1 shows the load dialog, 3 carries the
	 * response text in msg.obj, 4 dismisses the dialog and shows the request error; other codes
	 * are ignored.
	 */
	private Handler configHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Messages that arrive after the activity is gone or finishing are dropped, because
			// the branches below need a live activity for the dialog, toasts and version lookup.
			if (getActivity() == null || getActivity().isFinishing()) {
				return true;
			}
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				// Stays null if parsing throws, so a malformed reply takes the same error toast as
				// a missing "version" key.
				String serverVersion = null;
				try {
					serverVersion = JsonUtils.getKeyResult((String) msg.obj, "version");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (StringUtils.isEmpty(serverVersion)) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				} else if (new CheckForUpdates().checkApkVersion(serverVersion,
						LoadCheckUpdata.getLocalVersion(getActivity()))) {
					// The download prompt runs on a new thread; its result messages go to
					// upgradeHandler.
					new Thread(new LoadCheckUpdata(getActivity(), upgradeHandler)).start();
				} else {
					ToastUtils.show(mContext, "当前已是最新版本");
				}
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				break;
			default:
				break;
			}
			return true;
		}
	});

	// LoadCheckUpdata 结束后的消息(AFTER_UPDATE)，提示框已由它处理
	private Handler upgradeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Returning true consumes each message without further action.
			return true;
		}
	});

	/* ------意见反馈----- */

	private void sendFeedback() {
		// Trimmed before the check, so content made only of spaces counts as empty and is not
		// sent.
		String content = feedbackEdit.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			ToastUtils.show(mContext, "请输入反馈内容");
			return;
		}
		requestHandle.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_SYS_FEEDBACK),
				RequestParams.get_SYSFEEDBACK(content, FEEDBACK_FLAG), MapParamsUtils.callbackTag(TAG_FEEDBACK));
	}

	/* ------修改密码----- */

	private void updatePassword() {
		String oldPsd = oldPsdEdit.getText().toString().trim();
		String newPsd = newPsdEdit.getText().toString().trim();
		String confirmPsd = confirmPsdEdit.getText().toString().trim();
		// Checks run in order and the first failure shows a toast and returns: old password empty,
		// new password empty, new length outside 6 to 20 (5 characters is rejected, 6 and 20 pass,
		// 21 is rejected), then confirmation mismatch. Only the new password's length is checked.
		if (StringUtils.isEmpty(oldPsd)) {
			ToastUtils.show(mContext, "请输入原密码");
			return;
		}
		if (StringUtils.isEmpty(newPsd)) {
			ToastUtils.show(mContext, R.string.main_forgetpassword_edit_psd_hint);
			return;
		}
		// 与注册、找回密码相同的长度限制
		if (newPsd.length() < 6 || newPsd.length() > 20) {
			ToastUtils.show(mContext, R.string.password_length);
			return;
		}
		if (!newPsd.equals(confirmPsd)) {
			ToastUtils.show(mContext, "两次输入的密码不一致");
			return;
		}
		// Kept in plain text so onSuccess can store it once the server accepts the change. A
		// second submit before the reply arrives replaces the value.
		sendingPsd = newPsd;
		// Both passwords are DES-encrypted with DES_KEY before they are sent.
		requestHandle.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_UPDATEPASSWORD),
				RequestParams.get_UPDATEPWD(DESUtils.encryptStr(oldPsd, DES_KEY), DESUtils.encryptStr(newPsd, DES_KEY)),
				MapParamsUtils.callbackTag(TAG_UPDATE_PWD));
	}

	// 自动登录用保存的密码，改成新密码
	private void saveNewPassword(String newPsd) {
		try {
			// updateAll with no condition writes the new password into every UserBean row. An
			// exception is only printed, so onSuccess still goes on to show the success toast.
			ContentValues values = new ContentValues();
			values.put("password", newPsd);
			DataSupport.updateAll(UserBean.class, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* ------退出登录----- */

	private void showLoginOutPopup() {
		// Only the right button gets a listener here. It dismisses the popup before sending
		// logout, so the popup is gone whatever the request does.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(getActivity(), true);
		popupWindow.showPopup(baseView);
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText("确定退出登录吗？");
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				requestHandle.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_LOGINOUT), RequestParams.getLoginOut(),
						MapParamsUtils.callbackTag(TAG_LOGIN_OUT));
			}
		});
	}

	// 清除登录状态（sid 与自动登录），回到登录页；帐号密码保留给登录页显示
	private void loginOut() {
		try {
			// Empties sid in every UserBean row while leaving the account fields in place, as the
			// method comment says.
			ContentValues values = new ContentValues();
			values.put("sid", "");
			DataSupport.updateAll(UserBean.class, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All session state is cleared before LoginActivity starts and this activity finishes, so
		// the new screen never sees the old login.
		PreferencesDB.getInstance().setIsAutoLogin(false);
		MainActivity.intoTag = 0;
		MainActivity.isShowHaead = false;
		// FragmentController 持有当前 MainActivity，重新登录后的主页面要新建
		FragmentController.instance = null;

		Intent intent = new Intent(getActivity(), LoginActivity.class);
		ActivityUtils.startActivity(getActivity(), intent);
		ActivityUtils.finishActivity(getActivity());
	}

	@Override
	public void onSuccess(Map<String, Object> callBackMap, String json) {
		// Reached only through requestHandle's success callback; each case relies on the tag
		// attached when its request was sent.
		switch (MapParamsUtils.getTag(callBackMap)) {
		case TAG_FEEDBACK:
			ToastUtils.show(mContext, "反馈成功，谢谢您的意见");
			// The text is cleared before the form is hidden, so reopening it starts empty.
			feedbackEdit.setText("");
			feedbackForm.setVisibility(View.GONE);
			break;
		case TAG_UPDATE_PWD:
			// 原密码不对时服务器回 result 为 0
			if (!"1".equals(JsonUtils.getKeyResult(json, "result"))) {
				ToastUtils.show(mContext, "原密码错误，密码未修改");
				break;
			}
			// The password is stored before the fields are cleared; sendingPsd holds the value
			// from the last submit.
			saveNewPassword(sendingPsd);
			ToastUtils.show(mContext, "密码修改成功");
			oldPsdEdit.setText("");
			newPsdEdit.setText("");
			confirmPsdEdit.setText("");
			passwordForm.setVisibility(View.GONE);
			break;
		case TAG_LOGIN_OUT:
			loginOut();
			break;
		default:
			break;
		}
	}
}
