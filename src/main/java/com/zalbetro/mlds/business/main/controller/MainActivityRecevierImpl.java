/*
 * Holds two receivers registered on MainActivity. One refreshes the menu when the message action
 * fires. The other reads connectivity and pushes the connected or disconnected state to the
 * activity and then to each child view it lists. The registered flag makes registerRecevier and
 * unRegisterRecevier safe to call repeatedly, each acting only on a state change.
 */
package com.zalbetro.mlds.business.main.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.component.receiver.NetWorkReceiverImpl;

import java.util.List;

/**
 * 主页面的广播：消息删除或阅读后刷新菜单的消息图标；网络变化时通知主页面及其子页面
 */
public class MainActivityRecevierImpl {

	private MainActivity activity;
	private boolean registered;

	public MainActivityRecevierImpl(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 消息数量变化
	 */
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Calls refreshMenu(false). Exceptions are logged so that a failure does not
				// escape the receiver.
				activity.getController().refreshMenu(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 网络变化
	 */
	private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's extras are not used. The state is read once here and the same value
			// is applied to the activity and to every child.
			boolean connected = PhoneUtils.isNetworkOk(activity);
			if (connected) {
				activity.netWorkConnected();
			} else {
				activity.netWorkDisConnected();
			}
			List<NetWorkReceiverImpl> children = activity.getChildViewNetWorks();
			// A null child list means only the activity is notified.
			if (children != null) {
				for (NetWorkReceiverImpl child : children) {
					if (connected) {
						child.netWorkConnected();
					} else {
						child.netWorkDisConnected();
					}
				}
			}
		}
	};

	/**
	 * 注册广播
	 */
	public void registerRecevier() {
		if (!registered) {
			activity.registerReceiver(messageReceiver, new IntentFilter(GlobalConstants.ACTION_MESSAGE));
			activity.registerReceiver(netWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			registered = true;
		}
	}

	/**
	 * 注销广播
	 */
	public void unRegisterRecevier() {
		if (registered) {
			// Unregister errors are logged and the flag is still cleared, so a later register call
			// registers both receivers again.
			try {
				activity.unregisterReceiver(messageReceiver);
				activity.unregisterReceiver(netWorkReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			registered = false;
		}
	}

}
