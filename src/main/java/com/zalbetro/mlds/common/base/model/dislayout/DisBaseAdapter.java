/*
 * Shared base for the comment adapters. It adds an avatar-click helper that sends a profile
 * request through a new DisController on each call.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.content.Context;

import com.zalbetro.mlds.common.base.adapter.ListAdapter;

import java.util.List;

public abstract class DisBaseAdapter  extends ListAdapter {

	public DisBaseAdapter(Context context, List<?> list) {
		super(context, list);
	}
	/**
	 * 请求用户信息
	 * @param user_id
	 */
	protected void requestUserInfo(String user_id){
		new DisController(context).requestUserInfo(user_id);
	}
	
}
