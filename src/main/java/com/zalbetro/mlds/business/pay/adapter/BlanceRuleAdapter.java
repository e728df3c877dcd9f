/*
 * Adapter built on the shared SimpleListAdapter that hands its context and item list straight to
 * the base class and adds no row binding of its own.
 */
package com.zalbetro.mlds.business.pay.adapter;

import android.content.Context;

import com.zalbetro.mlds.common.base.adapter.SimpleListAdapter;

import java.util.List;

/**
 * 规则列表的Adapter;
 * 
 */
public class BlanceRuleAdapter extends SimpleListAdapter {

	public BlanceRuleAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void initEvent(Object object) {
	}
}
