/*
 * Opens the detail screen for a live session and passes the LiveBean under the key spinnerBean.
 * The tags "history" and "unjoin" open the playback screen; any other tag, null included, opens
 * the live screen.
 */
package com.zalbetro.mlds.business.live.controller;

import android.app.Activity;

import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.view.LiveDetailActivity;
import com.zalbetro.mlds.business.live.view.LiveDetailVodActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据直播信息进入直播详情
 */
public class IntoLiveDetail {
	public static  void intoDetail(Activity activity, LiveBean bean,
			String tag) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("spinnerBean", bean);
		// 历史直播、已结束的直播进入点播回放
		ActivityUtils.startActivity(activity, "history".equals(tag) || "unjoin".equals(tag) ? LiveDetailVodActivity.class : LiveDetailActivity.class, map);
	}

}
