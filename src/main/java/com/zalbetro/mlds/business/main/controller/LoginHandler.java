/*
 * Runs one login attempt as soon as it is constructed. startLogin checks the org, account,
 * password and network, then points the shared UrlConstants.DOMAIN_NAME at the org's stored server
 * address and sends the request with loginHandler as the callback. loginHandler shows or dismisses
 * the load dialog by message code. On code 3 it passes the reply JSON to loginSuccess, which
 * replaces the stored UserBean, sets the ZXYApplication and MainActivity statics, and records the
 * org in history. It then either closes the login page or opens MainActivity. findOrgUrl and
 * saveHistoryOrg read and write the same OrgBean and HistoryOrgBean tables that
 * LoginUpgradeHandler fills.
 */
package com.zalbetro.mlds.business.main.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.main.bean.HistoryOrgBean;
import com.zalbetro.mlds.business.main.bean.LoginParams;
import com.zalbetro.mlds.business.main.bean.OrgBean;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 登录：校验输入，按组织找到服务地址后请求 user/login，
 * 成功后保存用户和历史组织并进入主页面
 */
public class LoginHandler {

	private LoginActivity activity;
	private BaseLoadDialog loadDialog;
	private LoginParams params;

	/**
	 * The constructor fires the request itself, so each new instance makes one attempt.
	 * loginHandler is a field initializer, which Java runs before this body, so it is already set
	 * when startLogin passes it on.
	 */
	public LoginHandler(LoginActivity activity, BaseLoadDialog loadDialog, LoginParams params) {
		this.activity = activity;
		this.loadDialog = loadDialog;
		this.params = params;
		startLogin();
	}

	private void startLogin() {
		// Checks run in the order org, account, password, network; the first failure shows a toast
		// and no request is sent.
		if (StringUtils.isEmpty(params.getOrg())) {
			ToastUtils.show(activity, "请输入组织");
			return;
		}
		if (StringUtils.isEmpty(params.getName())) {
			ToastUtils.show(activity, "请输入帐号");
			return;
		}
		if (StringUtils.isEmpty(params.getPwd())) {
			ToastUtils.show(activity, "请输入密码");
			return;
		}
		if (!PhoneUtils.isNetworkOk(activity)) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// When no usable address is found this is null and DOMAIN_NAME keeps its current value.
		// DOMAIN_NAME is static, so the change outlasts this login and is set before the request
		// URL is built below.
		String murl = findOrgUrl(params.getOrg());
		if (!StringUtils.isEmpty(murl)) {
			UrlConstants.DOMAIN_NAME = murl;
		}
		RequestTask.taskLogin(RequestTask.getUrl("user/login"), RequestParams.get_LOGIN(params.getOrg(), params.getName(),
				params.getPwd(), params.getModel(), params.getRelease()), loginHandler);
	}

	/**
	 * 组织的服务地址：先查服务器下发的组织列表，再查历史组织；都没有时沿用当前地址
	 */
	private String findOrgUrl(String orgName) {
		try {
			// The server org list wins, but only with a non-empty murl. A history row is returned
			// even if its murl is empty, and startLogin then ignores it as no address.
			List<OrgBean> orgs = DataSupport.where("name = ?", orgName).find(OrgBean.class);
			if (!ListUtils.isEmpty(orgs) && !StringUtils.isEmpty(orgs.get(0).getMurl())) {
				return orgs.get(0).getMurl();
			}
			List<HistoryOrgBean> historys = DataSupport.where("name = ?", orgName).find(HistoryOrgBean.class);
			if (!ListUtils.isEmpty(historys)) {
				return historys.get(0).getMurl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存历史组织，同名的只保留最新一条
	 */
	private void saveHistoryOrg(String orgName) {
		try {
			// Deleting every row with this name first leaves exactly one history row per org. The
			// address saved is the DOMAIN_NAME in effect after startLogin, which is either the
			// resolved org server or the previous one.
			DataSupport.deleteAll(HistoryOrgBean.class, "name = ?", orgName);
			HistoryOrgBean bean = new HistoryOrgBean();
			bean.setName(orgName);
			bean.setMurl(UrlConstants.DOMAIN_NAME);
			bean.setCreateTime(System.currentTimeMillis());
			bean.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loginSuccess(String json) {
		// A null parse shows the request-exception toast here. A parse that throws reaches
		// loginHandler's catch, which shows the same toast.
		UserBean userBean = JsonUtils.parseToObjectBean(json, UserBean.class);
		if (userBean == null) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
			return;
		}
		userBean.setLogin_org(params.getOrg());
		userBean.setLogin_name(params.getName());
		userBean.setPassword(params.getPwd());
		// All stored users are removed before saving, so the table holds only the user who logged
		// in last.
		DataSupport.deleteAll(UserBean.class);
		userBean.save();

		ZXYApplication.org_name = params.getOrg();
		ZXYApplication.user_id = userBean.getMy_id();
		saveHistoryOrg(params.getOrg());
		PreferencesDB.getInstance().setIsAutoLogin(true);

		// 1:手动登录，主页面登录后刷新数据
		MainActivity.isAutoRequest = true;
		MainActivity.isShowHaead = false;
		MainActivity.intoTag = 1;
		// 从其它界面进入的登录，登录后返回原界面
		if (activity.isReLogin()) {
			ActivityUtils.finishActivity(activity);
			return;
		}
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("tag", 1);
		// With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is reused and the
		// activities above it are closed, instead of a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		ActivityUtils.finishActivity(activity);
	}

	private Handler loginHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1 shows the dialog, and codes 3, 7, 4 and 8 dismiss it. Any other code is
			// ignored and still reported as handled.
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				loadDialog.loadDialogDismiss();
				// Any exception from loginSuccess, such as a failed save, becomes the generic
				// request-exception toast.
				try {
					loginSuccess((String) msg.obj);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
				}
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				// For code 7, msg.obj is cast to BaseJson and its own message text is shown.
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			case 4:
			case 8:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
				break;
			default:
				break;
			}
			return true;
		}
	});

}
