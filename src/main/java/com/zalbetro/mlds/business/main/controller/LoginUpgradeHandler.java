/*
 * Fetches the server config when the login page opens and sends the login page's handler at most
 * one plain message afterward. With a network, the constructor requests SERVER_ORGS_URL.
 * configHandler saves the config on code 3 and then starts a LoadCheckUpdata thread, whose replies
 * on upgradeHandler only dismiss the load dialog. Codes 4 and 6, or no network, go straight to
 * notifyLogin. saveConfig writes version fields to PreferencesDB and replaces the OrgBean table
 * that LoginHandler reads.
 */
package com.zalbetro.mlds.business.main.controller;

import android.os.Handler;
import android.os.Message;

import com.zalbetro.mlds.business.main.bean.HistoryOrgBean;
import com.zalbetro.mlds.business.main.bean.OrgBean;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.db.preferences.PreferencesDB;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 登录页启动时读取服务器配置（版本信息与组织列表），保存后检查版本更新。
 * 无论成功与否，最后都向登录页的 handler 发送一条消息，让其刷新历史组织
 */
public class LoginUpgradeHandler {

	private LoginActivity activity;
	private BaseLoadDialog loadDialog;
	private Handler loginHandler;
	/**
	 * Guards notifyLogin so the login page is messaged at most once, even if several config
	 * results arrive.
	 */
	private boolean notified;

	public LoginUpgradeHandler(LoginActivity activity, BaseLoadDialog loadDialog, Handler loginHandler) {
		this.activity = activity;
		this.loadDialog = loadDialog;
		this.loginHandler = loginHandler;
		if (PhoneUtils.isNetworkOk(activity)) {
			RequestTask.sourceTask(UrlConstants.SERVER_ORGS_URL, null, configHandler);
		} else {
			notifyLogin();
		}
	}

	/**
	 * 只通知一次
	 */
	private void notifyLogin() {
		if (!notified) {
			notified = true;
			// The message has what 0 and no obj; only its arrival matters.
			loginHandler.obtainMessage().sendToTarget();
		}
	}

	private Handler configHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// The config is saved before notifying, so the login page sees the fresh org list
				// and the default history org.
				saveConfig((String) msg.obj);
				notifyLogin();
				try {
					// The update check runs on a new thread. Its results are delivered through
					// upgradeHandler, which is bound to the thread that built this object.
					new Thread(new LoadCheckUpdata(activity, upgradeHandler)).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
			case 6:
				notifyLogin();
				break;
			default:
				break;
			}
			return true;
		}
	});

	private Handler upgradeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every message from the update check, whatever its code, only dismisses the dialog;
			// loadDialog may be null.
			if (loadDialog != null) {
				loadDialog.loadDialogDismiss();
			}
			return true;
		}
	});

	/**
	 * 保存版本信息和组织列表，默认组织加入历史组织
	 */
	private void saveConfig(String json) {
		// An empty response leaves every stored value untouched.
		if (StringUtils.isEmpty(json)) {
			return;
		}
		try {
			PreferencesDB.getInstance().setServerQrUrl(JsonUtils.getKeyResult(json, "qrurl"));
			PreferencesDB.getInstance().setServerVersion(JsonUtils.getKeyResult(json, "version"));
			PreferencesDB.getInstance().setServerDescription(JsonUtils.getKeyResult(json, "description"));
			PreferencesDB.getInstance().setServerDsite(JsonUtils.getKeyResult(json, "dsite"));
			PreferencesDB.getInstance().setServerDurl(JsonUtils.getKeyResult(json, "durl"));
			PreferencesDB.getInstance().setServerVDesc(JsonUtils.getKeyResult(json, "vdesc"));
			// The update flag is written before the org list is parsed, so it stays set even if
			// the parsing below throws.
			PreferencesDB.getInstance().setIsUpdata(true);

			List<OrgBean> orgList = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "sites"), OrgBean.class);
			// The parse above happens first, so if it throws the old org rows survive. Otherwise
			// the table is fully replaced with the server list.
			DataSupport.deleteAll(OrgBean.class);
			DataSupport.saveAll(orgList);

			// 第一次使用时把默认组织放进历史组织，方便直接登录
			String dsite = PreferencesDB.getInstance().getServerDsite();
			// The default org is added only while the history table is empty, and only if it is in
			// the list just saved. Once the user has any history, it is left alone.
			if (!StringUtils.isEmpty(dsite) && DataSupport.count(HistoryOrgBean.class) == 0) {
				List<OrgBean> find = DataSupport.where("name = ?", dsite).find(OrgBean.class);
				if (!ListUtils.isEmpty(find)) {
					HistoryOrgBean bean = new HistoryOrgBean();
					bean.setMurl(find.get(0).getMurl());
					bean.setName(find.get(0).getName());
					bean.setCreateTime(System.currentTimeMillis());
					bean.save();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
